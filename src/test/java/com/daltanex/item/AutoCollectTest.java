package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.gui.ILoliInventory;
import com.daltanex.common.gui.InventoryLoliPickaxe;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.common.item.tool.ILoli;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 7: drops, spawned items and pickups go into the pickaxe's paged storage. */
class AutoCollectTest {
    private final Game game = TestGame.get();
    private final ServerLevel level = game.server.overworld();

    private static ILoliInventory storage(ItemStack pickaxe) {
        return ((ILoli) pickaxe.m_41720_()).getInventory(pickaxe, null);
    }

    private ItemEntity dropNearPlayer(ItemStack stack) {
        ItemEntity item = new ItemEntity(Game.ITEM, level);
        item.m_6034_(game.player.m_20185_() + 2, 64, game.player.m_20189_());
        item.m_32045_(stack);
        level.m_7967_(item);
        return item;
    }

    @Test
    void killDropsGoIntoTheStorage() {
        game.moveTo(600, 64, 600, 0, 0);
        ItemStack pickaxe = TestGame.holdPickaxe(AttackLevel.STANDARD, "loliPickaxeAutoAccept");
        Mob zombie = game.spawn(Game.ZOMBIE, level, 603, 64, 600);
        game.attack(zombie);
        assertTrue(zombie.m_21224_());
        assertEquals(1, storage(pickaxe).getPage(0).get(0).m_41613_());
        assertTrue(level.m_45976_(ItemEntity.class, zombie.m_20191_().m_82400_(2)).isEmpty());
    }

    @Test
    void spawnedItemsMergeThenFillTheNextPage() {
        game.moveTo(700, 64, 700, 0, 0);
        ItemStack pickaxe = TestGame.holdPickaxe(AttackLevel.STANDARD, "loliPickaxeAutoStore");
        ItemEntity first = dropNearPlayer(new ItemStack(Game.ROTTEN_FLESH, 60));
        assertTrue(first.m_213877_());
        dropNearPlayer(new ItemStack(Game.ROTTEN_FLESH, 10));
        ILoliInventory inv = storage(pickaxe);
        assertEquals(64, inv.getPage(0).get(0).m_41613_());
        assertEquals(6, inv.getPage(0).get(1).m_41613_());
        assertEquals(2, inv.getMaxPage());

        for (int i = 2; i < InventoryLoliPickaxe.PAGE_SIZE; i++) dropNearPlayer(new ItemStack(Game.STONE_ITEM, 64));
        dropNearPlayer(new ItemStack(Game.STONE_ITEM, 64));
        inv = storage(pickaxe);
        assertEquals(64, inv.getPage(1).get(0).m_41613_());
        assertEquals(3, inv.getMaxPage());
    }

    @Test
    void pickupIsTakenIntoTheStorageNotTheInventory() {
        game.moveTo(800, 64, 800, 0, 0);
        ItemStack pickaxe = TestGame.holdPickaxe(AttackLevel.STANDARD);
        ItemEntity item = dropNearPlayer(new ItemStack(Game.ROTTEN_FLESH, 5));
        assertTrue(!item.m_213877_(), "no switch on: the item stays");
        com.daltanex.common.config.ConfigLoader.setBoolean(pickaxe, "loliPickaxeAutoAccept", true);
        item.playerTouch(game.player);
        assertTrue(item.m_213877_());
        assertEquals(5, storage(pickaxe).getPage(0).get(0).m_41613_());
        assertTrue(game.player.m_150109_().f_35974_.stream().noneMatch(s -> s.m_41720_() == Game.ROTTEN_FLESH));
    }
}
