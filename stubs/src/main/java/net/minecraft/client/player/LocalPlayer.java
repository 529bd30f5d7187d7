// Stand-in host: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(EntityType<? extends Player> type, ClientLevel level) { super(type, level); }

    /** Closes the menu here and tells the server to close its side. */
    @Override
    public void closeContainer() {
        ServerPlayer server = Minecraft.m_91087_().getConnection().getServerPlayer();
        if (server != null) server.closeContainer();
        super.closeContainer();
    }
}
