package com.daltanex.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Moves the sender to the named level, at the centre of the given block.
 */
public class LoliSpaceFoldingPacket {

    private final String world;
    private final BlockPos pos;

    public LoliSpaceFoldingPacket(String world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    public LoliSpaceFoldingPacket(FriendlyByteBuf buf) {
        this(buf.m_130277_(), buf.m_130135_());
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(world);
        buf.m_130064_(pos);
    }

    public static void handle(LoliSpaceFoldingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ServerLevel level = player.m_20194_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(msg.world)));
            if (level != null) {
                player.m_8999_(level, msg.pos.m_123341_() + 0.5, msg.pos.m_123342_(), msg.pos.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
