package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 4: swinging at air kills the first living entity on the look ray. */
class FacingKillTest {

    @Test
    void swingAtAirKillsTheNearestEntityInView() {
        Game game = TestGame.get();
        game.moveTo(200, 64, 0, 0, 0);
        Mob near = game.spawn(Game.ZOMBIE, game.server.overworld(), 200, 64, 6);
        Mob behind = game.spawn(Game.ZOMBIE, game.server.overworld(), 200, 64, 12);
        Mob aside = game.spawn(Game.ZOMBIE, game.server.overworld(), 205, 64, 6);
        TestGame.holdPickaxe(AttackLevel.ENTITY_REMOVE);
        game.swingAtAir();
        assertTrue(near.m_213877_());
        assertFalse(behind.m_213877_());
        assertFalse(aside.m_213877_());
    }
}
