package com.daltanex.util;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.ILoli;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LoliPickaxeUtil {

    private static boolean isLoli(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof ILoli;
    }

    /**
     * The ILoli stack in the main hand, else the off hand, else the first one in the inventory,
     * else the empty stack.
     */
    public static ItemStack getLoliPickaxe(Player player) {
        if (isLoli(player.m_21205_())) return player.m_21205_();
        if (isLoli(player.m_21206_())) return player.m_21206_();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isLoli(stack)) return stack;
        }
        return ItemStack.f_41583_;
    }

    public static boolean isDefenseEnabled(Player player, String key) {
        ItemStack stack = getLoliPickaxe(player);
        return !stack.m_41619_() && ConfigLoader.getBoolean(stack, key);
    }
}
