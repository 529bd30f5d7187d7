package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 5: sneaking and using the pickaxe kills what the card overlay selects, never the player. */
class RangeKillTest {
    private final Game game = TestGame.get();
    private final ServerLevel level = game.server.overworld();

    @AfterEach
    void standUp() {
        game.setSneaking(false);
    }

    @Test
    void hostileMobsInRangeDieFriendlyOnesOnlyWithTheAmitySwitch() {
        game.moveTo(300, 64, 300, 0, 0);
        ItemStack stack = TestGame.holdPickaxe(AttackLevel.ENTITY_REMOVE, "loliPickaxeKillRangeEntity");
        ConfigLoader.setInt(stack, "loliPickaxeKillRange", 8);
        Mob zombie = game.spawn(Game.ZOMBIE, level, 305, 64, 300);
        Mob pig = game.spawn(Game.PIG, level, 300, 64, 305);
        ArmorStand stand = game.spawn(Game.ARMOR_STAND, level, 296, 64, 300);
        Mob far = game.spawn(Game.ZOMBIE, level, 320, 64, 300);

        game.use(InteractionHand.MAIN_HAND);
        assertFalse(zombie.m_213877_(), "only while sneaking");

        game.setSneaking(true);
        game.use(InteractionHand.MAIN_HAND);
        assertTrue(zombie.m_213877_());
        assertFalse(pig.m_213877_());
        assertFalse(stand.m_213877_());
        assertFalse(far.m_213877_());
        assertFalse(game.player.m_213877_());

        ConfigLoader.setBoolean(stack, "loliPickaxeValidToAmityEntity", true);
        game.use(InteractionHand.MAIN_HAND);
        assertTrue(pig.m_213877_());
        assertTrue(stand.m_213877_());
        assertFalse(far.m_213877_());
        assertFalse(game.player.m_213877_());
    }
}
