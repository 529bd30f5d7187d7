/*
 * A loli tool: a stack container with ownership checks and a range, with its settings stored under
 * the LoliConfig key.
 */
package com.daltanex.common.item.tool;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ILoli extends IContainer {
    String CONFIG = "LoliConfig";

    boolean hasOwner(ItemStack stack);

    boolean isOwner(ItemStack stack, Player player);

    int getRange(ItemStack stack);

}
