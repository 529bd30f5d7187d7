// Stand-in host: the client's side of the packets the host sends.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;

public interface ClientGamePacketListener {
    void handleAddEntity(ClientboundAddEntityPacket packet);

    void handleSetHealth(ClientboundSetHealthPacket packet);

    void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);

    void handleSystemChat(ClientboundSystemChatPacket packet);

    void handleContainerContent(ClientboundContainerSetContentPacket packet);

    void handleOpenScreen(MenuType<?> type, int id, Component title, FriendlyByteBuf extraData);
}
