// Stand-in host: tells a client entities went away.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<ClientGamePacketListener> {
    private final int[] ids;

    public ClientboundRemoveEntitiesPacket(int... ids) { this.ids = ids.clone(); }

    public int[] getEntityIds() { return ids.clone(); }

    @Override
    public void handle(ClientGamePacketListener listener) { listener.handleRemoveEntities(this); }
}
