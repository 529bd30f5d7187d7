// Stand-in host: the client's side of the vanilla packets the host sends.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleAddEntity(ClientboundAddEntityPacket packet);

    void handleSetHealth(ClientboundSetHealthPacket packet);

    void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);
}
