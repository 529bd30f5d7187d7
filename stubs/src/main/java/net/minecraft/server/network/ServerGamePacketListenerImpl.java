// Stand-in host: a server player's connection. Packets go straight to the client's listener in
// this JVM.
package net.minecraft.server.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

public class ServerGamePacketListenerImpl implements ServerPlayerConnection {
    public final ServerPlayer player;
    private final ClientGamePacketListener client;

    public ServerGamePacketListenerImpl(ServerPlayer player, ClientGamePacketListener client) {
        this.player = player;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        if (client != null) ((Packet<ClientGamePacketListener>) packet).handle(client);
    }

    @Override
    public void send(Packet<?> packet) { m_9829_(packet); }

    /** Forge's open-screen message: the client builds its menu from the extra data. */
    public void openScreen(MenuType<?> type, int id, Component title, FriendlyByteBuf extraData) {
        if (client != null) client.handleOpenScreen(type, id, title, extraData);
    }
}
