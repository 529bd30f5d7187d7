/*
 * Lets an item stack report whether it holds an inventory and open that inventory for a player.
 */
package com.daltanex.common.item.tool;

import com.daltanex.common.gui.ILoliInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IContainer {
    boolean hasInventory(ItemStack stack);

    ILoliInventory getInventory(ItemStack stack, Player player);
}
