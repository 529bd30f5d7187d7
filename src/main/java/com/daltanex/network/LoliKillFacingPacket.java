package com.daltanex.network;

import com.daltanex.common.item.tool.ILoli;
import com.daltanex.common.item.tool.LoliPickaxeItem;

import java.util.Comparator;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when the player swings the pickaxe at air: the server kills the first living entity on
 * the player's look ray, at the held level.
 */
public class LoliKillFacingPacket {

    private static final double REACH = 64.0;

    public LoliKillFacingPacket() {}

    public LoliKillFacingPacket(FriendlyByteBuf buf) {}

    public void write(FriendlyByteBuf buf) {}

    public static void handle(LoliKillFacingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ILoli)) return;
            Vec3 eye = player.m_20299_(1.0F);
            Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(REACH));
            player.m_9236_().m_45976_(LivingEntity.class, new AABB(eye, end)).stream()
                    .filter(e -> e != player && e.m_20191_().m_82371_(eye, end).isPresent())
                    .min(Comparator.comparingDouble(e -> e.m_20191_().m_82371_(eye, end).get().m_82557_(eye)))
                    .ifPresent(target -> LoliPickaxeItem.kill(stack, player, target));
        });
        ctx.get().setPacketHandled(true);
    }
}
