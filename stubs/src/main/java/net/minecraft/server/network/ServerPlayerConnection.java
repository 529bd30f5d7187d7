// Stand-in host: a connection that entity tracking sends packets through.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    void send(Packet<?> packet);
}
