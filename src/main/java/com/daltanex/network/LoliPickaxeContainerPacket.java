package com.daltanex.network;

import com.daltanex.common.gui.ContainerLoliPickaxe;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pages the open pickaxe container on the server: true the next page, false the previous one.
 */
public class LoliPickaxeContainerPacket {

    private final boolean next;

    public LoliPickaxeContainerPacket(boolean next) {
        this.next = next;
    }

    public LoliPickaxeContainerPacket(FriendlyByteBuf buf) {
        this.next = buf.readBoolean();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(next);
    }

    public static void handle(LoliPickaxeContainerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null && player.f_36096_ instanceof ContainerLoliPickaxe container) {
                if (msg.next) {
                    container.nextPage();
                } else {
                    container.prePage();
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
