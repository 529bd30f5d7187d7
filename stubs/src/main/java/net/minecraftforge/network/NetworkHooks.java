// Stand-in host: Forge's network helpers.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class NetworkHooks {
    private static int containerCounter;

    private NetworkHooks() {}

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity);
    }

    /**
     * Opens the menu on the server, then on the client from the extra data (its menu type's
     * factory), and sends the client every slot, as the game does when a menu opens.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.closeContainer();
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        if (player.f_8906_ != null) {
            player.f_8906_.openScreen(menu.getType(), id, provider.getDisplayName(), new FriendlyByteBuf(buf.toByteArray()));
            List<ItemStack> items = new ArrayList<>();
            for (Slot slot : menu.f_38839_) items.add(slot.m_7993_().m_41777_());
            player.f_8906_.m_9829_(new ClientboundContainerSetContentPacket(id, items));
        }
    }
}
