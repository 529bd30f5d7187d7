package com.daltanex.network;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.util.LoliPickaxeUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * One setting of the held pickaxe, a switch or a number, sent by the config panel. The server
 * applies it and sends the stack's settings back (LoliConfigPacket).
 */
public class LoliItemConfigPacket {

    private final String key;
    private final boolean isSwitch;
    private final int value;

    public LoliItemConfigPacket(String key, boolean on) {
        this(key, true, on ? 1 : 0);
    }

    public LoliItemConfigPacket(String key, int value) {
        this(key, false, value);
    }

    private LoliItemConfigPacket(String key, boolean isSwitch, int value) {
        this.key = key;
        this.isSwitch = isSwitch;
        this.value = value;
    }

    public LoliItemConfigPacket(FriendlyByteBuf buf) {
        this(buf.m_130277_(), buf.readBoolean(), buf.readInt());
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(key);
        buf.writeBoolean(isSwitch);
        buf.writeInt(value);
    }

    public static void handle(LoliItemConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = LoliPickaxeUtil.getLoliPickaxe(player);
            if (stack.m_41619_()) return;
            if (msg.isSwitch) {
                ConfigLoader.setBoolean(stack, msg.key, msg.value != 0);
            } else {
                ConfigLoader.setInt(stack, msg.key, msg.value);
            }
            NetworkHandler.INSTANCE.sendToPlayer(new LoliConfigPacket(ConfigLoader.getConfig(stack)), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
