// Stand-in host: the player on the integrated server, with its connection to the client.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) { super(type, level); }

    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }
}
