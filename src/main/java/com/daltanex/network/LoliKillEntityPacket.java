package com.daltanex.network;

import com.daltanex.client.ClientRenderBlacklist;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells clients an entity was killed: it is no longer drawn, and the client in that level drops it.
 */
public class LoliKillEntityPacket {

    private final ResourceKey<Level> dimension;
    private final int entityId;

    public LoliKillEntityPacket(ResourceKey<Level> dimension, int entityId) {
        this.dimension = dimension;
        this.entityId = entityId;
    }

    public LoliKillEntityPacket(FriendlyByteBuf buf) {
        this(buf.m_236801_(Registries.f_256858_), buf.m_130242_());
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_236858_(dimension);
        buf.m_130130_(entityId);
    }

    @OnlyIn(Dist.CLIENT)
    public static void handle(LoliKillEntityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientRenderBlacklist.add(msg.entityId);
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91074_.m_9236_() instanceof ClientLevel level
                    && level.m_46472_().equals(msg.dimension)) {
                level.m_171642_(msg.entityId, Entity.RemovalReason.KILLED);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
