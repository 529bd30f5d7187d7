// Stand-in host: Forge's menu types whose client copy reads extra data from the server.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType {
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.ClientFactory<T> factory) {
        return new MenuType<>(factory);
    }
}
