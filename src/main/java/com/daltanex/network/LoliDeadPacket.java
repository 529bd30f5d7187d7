package com.daltanex.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells a killed player's client that its player is dead: its health goes to 0.
 */
public class LoliDeadPacket {

    public LoliDeadPacket() {}

    public LoliDeadPacket(FriendlyByteBuf buf) {}

    public void write(FriendlyByteBuf buf) {}

    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliDeadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_21153_(0.0F);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
