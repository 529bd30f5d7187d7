// Stand-in host: a menu type: how the client builds its copy of the menu.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final ClientFactory<T> factory;

    public MenuType(ClientFactory<T> factory) { this.factory = factory; }

    public T create(int id, Inventory inventory, FriendlyByteBuf extraData) { return factory.create(id, inventory, extraData); }

    @FunctionalInterface
    public interface ClientFactory<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory, FriendlyByteBuf extraData);
    }
}
