/*
 * Server-to-client snapshot of a container's slot contents, tagged with the window id it belongs
 * to. On the wire it is the window id, then the stack count, then each stack in order. The client
 * copies the stacks slot by slot into its open menu only when that menu's id matches.
 */
package com.daltanex.network;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class LoliSlotsInitPacket {

    private final int windowId;
    private final List<ItemStack> stacks;

    public LoliSlotsInitPacket(int windowId, List<ItemStack> stacks) {
        this.windowId = windowId;
        this.stacks = stacks;
    }

    public LoliSlotsInitPacket(FriendlyByteBuf buf) {
        this.windowId = buf.readInt();
        int size = buf.readInt();
        // Prefilled to size with ItemStack.f_41583_ so that each index can be assigned with set.
        this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
        for (int i = 0; i < size; i++) {
            this.stacks.set(i, buf.m_130267_());
        }
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(windowId);
        buf.writeInt(stacks.size());
        for (ItemStack stack : stacks) {
            buf.m_130055_(stack);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliSlotsInitPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.f_36096_;
                // A packet meant for a menu that is no longer open is dropped.
                if (menu.f_38840_ == msg.windowId) {
                    // Copies up to the smaller of the two sizes: 30 stacks sent to a 27-slot menu
                    // fill slots 0 to 26, and the rest are ignored.
                    for (int i = 0; i < msg.stacks.size() && i < menu.f_38839_.size(); i++) {
                        menu.m_38853_(i).m_5852_(msg.stacks.get(i));
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
