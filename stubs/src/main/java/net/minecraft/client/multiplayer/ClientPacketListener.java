// Stand-in host: the client's end of the connection: handles what the server sends, and knows
// the server player it speaks for.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public void connect(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    @Override
    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        ClientLevel level = minecraft.level;
        if (level == null || level.getEntity(packet.getId()) != null) return;
        Entity e = packet.getType().m_20615_(level);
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
            if (minecraft.level != null) minecraft.level.m_171642_(id, Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        minecraft.gui.messages.add(packet.content().getString());
    }

    @Override
    public void handleContainerContent(ClientboundContainerSetContentPacket packet) {
        AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
        if (menu.f_38840_ != packet.containerId()) return;
        for (int i = 0; i < packet.items().size() && i < menu.f_38839_.size(); i++) {
            menu.m_38853_(i).m_5852_(packet.items().get(i));
        }
    }

    @Override
    public void handleOpenScreen(MenuType<?> type, int id, Component title, FriendlyByteBuf extraData) {
        AbstractContainerMenu menu = type.create(id, minecraft.f_91074_.m_150109_(), extraData);
        minecraft.f_91074_.f_36096_ = menu;
        Screen screen = MenuScreens.create(menu, minecraft.f_91074_.m_150109_(), title);
        if (screen != null) minecraft.m_91152_(screen);
    }
}
