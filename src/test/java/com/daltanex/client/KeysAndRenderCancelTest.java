package com.daltanex.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.client.gui.GUIContainerLoliPickaxe;
import com.daltanex.client.gui.GUILoliSpaceFolding;
import com.daltanex.common.gui.ContainerLoliPickaxe;
import com.daltanex.common.item.tool.AttackLevel;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 8 and 11 through ClientEvents' keys, and job 3's render cancel. */
class KeysAndRenderCancelTest {
    private final Game game = TestGame.get();

    @Test
    void keyCOpensTheContainerKeyKTheSpaceFoldingOnlyWithThePickaxe() {
        game.giveToHand(ItemStack.f_41583_);
        game.pressKey(InputConstants.KEY_C);
        assertNull(game.client.f_91080_);

        TestGame.holdPickaxe(AttackLevel.STANDARD);
        game.pressKey(InputConstants.KEY_C);
        assertInstanceOf(ContainerLoliPickaxe.class, game.player.f_36096_);
        assertInstanceOf(GUIContainerLoliPickaxe.class, game.client.f_91080_);
        game.pressKey(256);
        assertNull(game.client.f_91080_);
        assertSame(game.player.inventoryMenu, game.player.f_36096_);

        game.pressKey(InputConstants.KEY_K);
        assertInstanceOf(GUILoliSpaceFolding.class, game.client.f_91080_);
        game.pressKey(256);
        assertNull(game.client.f_91080_);
    }

    @Test
    void blacklistedEntityIsNotDrawn() {
        Mob hidden = game.spawn(Game.ZOMBIE, game.server.overworld(), 2000, 64, 0);
        Mob shown = game.spawn(Game.ZOMBIE, game.server.overworld(), 2002, 64, 0);
        ClientRenderBlacklist.add(hidden.m_19879_());
        List<Entity> drawn = game.renderLevel(0f);
        List<Integer> ids = drawn.stream().map(Entity::m_19879_).toList();
        assertFalse(ids.contains(hidden.m_19879_()));
        assertTrue(ids.contains(shown.m_19879_()));
    }
}
