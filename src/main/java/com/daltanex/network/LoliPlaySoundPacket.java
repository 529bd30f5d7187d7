/*
 * A server-to-client signal with no payload, whose arrival alone makes the client play one sound.
 */
package com.daltanex.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * 在客户端玩家位置播放 {@code lolipickaxe:lolisuccess} 音效的网络包。
 */
public class LoliPlaySoundPacket {

    private static final ResourceLocation LOLI_SUCCESS_ID =
            ResourceLocation.fromNamespaceAndPath("lolipickaxe", "lolisuccess");

    /**
     * No fields exist, so writing and reading touch no bytes, and only the channel's discriminator
     * identifies the message.
     */
    public LoliPlaySoundPacket() {}

    public LoliPlaySoundPacket(FriendlyByteBuf buf) {}

    public void write(FriendlyByteBuf buf) {}

    /**
     * This method exists only on the client, so NetworkHandler registers it through a lambda that
     * resolves it only when a message arrives.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliPlaySoundPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            SoundManager sm = mc.m_91106_();
            LocalPlayer player = mc.f_91074_;
            // Skipped when there is no local player, such as before joining a world.
            if (player != null && sm != null) {
                // Volume and pitch are 1.0 and the seed comes from m_235150_. The sound does not
                // loop and has no delay. Attenuation NONE keeps it at full volume at any distance,
                // and the final false makes the coordinates absolute.
                sm.m_120367_(new SimpleSoundInstance(
                        LOLI_SUCCESS_ID,
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F,
                        SoundInstance.m_235150_(),
                        false,
                        0,
                        SoundInstance.Attenuation.NONE,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        false
                ));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
