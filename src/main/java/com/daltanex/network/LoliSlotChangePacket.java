package com.daltanex.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * One slot of the open pickaxe container changed on the server.
 */
public class LoliSlotChangePacket {

    private final int windowId;
    private final int slot;
    private final ItemStack stack;

    public LoliSlotChangePacket(int windowId, int slot, ItemStack stack) {
        this.windowId = windowId;
        this.slot = slot;
        this.stack = stack;
    }

    public LoliSlotChangePacket(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readInt(), buf.m_130267_());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(windowId);
        buf.writeInt(slot);
        buf.m_130055_(stack);
    }

    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliSlotChangePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.f_36096_;
                if (menu.f_38840_ == msg.windowId && msg.slot >= 0 && msg.slot < menu.f_38839_.size()) {
                    menu.m_38853_(msg.slot).m_5852_(msg.stack);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
