/*
 * A container that splits its slots into pages of ItemStack lists, indexed from 0 below
 * getMaxPage(), with a flag that lifts per-item stack limits.
 */
package com.daltanex.common.gui;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface ILoliInventory extends Container {
    int getMaxPage();

    NonNullList<ItemStack> getPage(int page);

    boolean cancelStackLimit();

    int getCurrentPage();

    void setCurrentPage(int page);

    String getInventoryName();

    Component getDisplayName();
}
