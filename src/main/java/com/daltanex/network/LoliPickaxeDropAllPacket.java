package com.daltanex.network;

import com.daltanex.common.gui.ContainerLoliPickaxe;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Drops everything in the open pickaxe storage at the player's feet.
 */
public class LoliPickaxeDropAllPacket {

    public LoliPickaxeDropAllPacket() {}

    public LoliPickaxeDropAllPacket(FriendlyByteBuf buf) {}

    public void write(FriendlyByteBuf buf) {}

    public static void handle(LoliPickaxeDropAllPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null && player.f_36096_ instanceof ContainerLoliPickaxe container) {
                container.dropAll();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
