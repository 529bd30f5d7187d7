package com.daltanex.network;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.util.LoliPickaxeUtil;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * The held pickaxe's settings after the server applied a change; the client copies them onto its
 * own copy of the stack.
 */
public class LoliConfigPacket {

    private final CompoundTag config;

    public LoliConfigPacket(CompoundTag config) {
        this.config = config;
    }

    public LoliConfigPacket(FriendlyByteBuf buf) {
        this.config = buf.m_130260_();
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130079_(config);
    }

    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                ItemStack stack = LoliPickaxeUtil.getLoliPickaxe(Minecraft.m_91087_().f_91074_);
                if (!stack.m_41619_()) ConfigLoader.setConfig(stack, msg.config);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
