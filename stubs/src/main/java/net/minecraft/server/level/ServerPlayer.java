// Stand-in host: the player on the integrated server, with its connection to the client.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) { super(type, level); }

    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar));
    }

    /** Moves the player, to another level when that one differs. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_142467_(RemovalReason.CHANGED_DIMENSION);
            unsetRemoved();
            m_6034_(x, y, z);
            level.m_7967_(this);
        }
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    /** Sends what changed in the open menu, as the game does each tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }
}
