package com.daltanex;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.ItemLoader;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.world.item.ItemStack;
import standin.Game;

/** The stand-in game, started once for all tests (mods load once a JVM, as in the game). */
public final class TestGame {
    private TestGame() {}

    public static Game get() {
        try {
            return Game.start(new File("target/test-game"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A fresh pickaxe at that level, with the given switches on, put in the player's hand. */
    public static ItemStack holdPickaxe(AttackLevel level, String... switchesOn) {
        ItemStack stack = new ItemStack(ItemLoader.LOLI_PICKAXE.get());
        AttackLevel.setToStack(stack, level);
        for (String key : switchesOn) ConfigLoader.setBoolean(stack, key, true);
        get().giveToHand(stack);
        return stack;
    }
}
