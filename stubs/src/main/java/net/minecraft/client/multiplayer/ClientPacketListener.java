// Stand-in host: the client's handling of the vanilla packets the server sends.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.world.entity.Entity;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    @Override
    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        ClientLevel level = minecraft.level;
        if (level == null || level.getEntity(packet.getId()) != null) return;
        Entity e = packet.getType().create(level);
        e.setId(packet.getId());
        e.m_6034_(packet.getX(), packet.getY(), packet.getZ());
        level.addEntity(e);
    }

    @Override
    public void handleSetHealth(ClientboundSetHealthPacket packet) {
        if (minecraft.f_91074_ != null) minecraft.f_91074_.m_21153_(packet.health());
    }

    @Override
    public void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet) {
        for (int id : packet.getEntityIds()) {
            if (minecraft.level != null) minecraft.level.removeEntity(id, Entity.RemovalReason.DISCARDED);
        }
    }
}
