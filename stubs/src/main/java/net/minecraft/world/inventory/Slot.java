// Stand-in host: one slot of a menu, showing one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;
    public final int x;
    public final int y;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(index); }

    /** Sets the stack and marks the container changed, as the game does. */
    public void m_5852_(ItemStack stack) {
        container.m_6836_(index, stack);
        container.m_6596_();
    }
}
