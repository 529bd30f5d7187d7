package com.daltanex.network;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.util.LoliPickaxeUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sets the held pickaxe's attack level on the server, which sends the settings back.
 */
public class LoliAttackLevelPacket {

    private final AttackLevel level;

    public LoliAttackLevelPacket(AttackLevel level) {
        this.level = level;
    }

    public LoliAttackLevelPacket(FriendlyByteBuf buf) {
        this.level = buf.m_130066_(AttackLevel.class);
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(level);
    }

    public static void handle(LoliAttackLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = LoliPickaxeUtil.getLoliPickaxe(player);
            if (stack.m_41619_()) return;
            AttackLevel.setToStack(stack, msg.level);
            NetworkHandler.INSTANCE.sendToPlayer(new LoliConfigPacket(ConfigLoader.getConfig(stack)), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
