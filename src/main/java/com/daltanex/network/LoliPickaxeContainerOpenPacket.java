/*
 * Client-to-server request to open the pickaxe container for the item in one of the sender's
 * hands. The single int slotIndex is written by m_130130_ and read back by m_130242_, so the two
 * must stay paired.
 */
package com.daltanex.network;

import com.daltanex.common.gui.ContainerLoliPickaxe;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class LoliPickaxeContainerOpenPacket {

    private final int slotIndex;

    public LoliPickaxeContainerOpenPacket(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public LoliPickaxeContainerOpenPacket(FriendlyByteBuf buf) {
        this.slotIndex = buf.m_130242_();
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(slotIndex);
    }

    public static void handle(LoliPickaxeContainerOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server main thread, not on the network thread that received
        // the packet.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ItemStack stack;
                // -1 表示副手，否则使用主手物品
                if (msg.slotIndex == -1) {
                    stack = player.m_21206_();
                } else {
                    stack = player.m_21205_();
                }
                if (!stack.m_41619_()) {
                    // The same slotIndex goes to the client as extra screen data, so both sides
                    // build ContainerLoliPickaxe with the same value.
                    NetworkHooks.openScreen(player, new SimpleMenuProvider(
                            (id, inv, p) -> new ContainerLoliPickaxe(id, inv, stack, msg.slotIndex),
                            Component.m_237115_("container.loliPickaxe")
                    ), buf -> buf.m_130130_(msg.slotIndex));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
