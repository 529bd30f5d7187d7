// Stand-in host: one slot of a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemStack getItem() { return stack; }

    public void m_5852_(ItemStack stack) { this.stack = stack; }
}
