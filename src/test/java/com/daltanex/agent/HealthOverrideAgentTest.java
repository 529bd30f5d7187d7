package com.daltanex.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltanex.TestGame;
import com.daltanex.common.attack.HealthOverrideStore;

import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 18: under the mod's agent, LivingEntity health reads come from HealthOverrideStore. */
class HealthOverrideAgentTest {

    @Test
    void overriddenIdReadsFromTheStoreOthersAreUnchanged() {
        Game game = TestGame.get();
        Mob overridden = game.spawn(Game.ZOMBIE, game.server.overworld(), 0, 64, 9);
        Mob other = game.spawn(Game.ZOMBIE, game.server.overworld(), 1, 64, 9);
        HealthOverrideStore.override(overridden.m_19879_(), 5f, 40f);
        try {
            assertEquals(5f, overridden.m_21223_());
            assertEquals(40f, overridden.m_21233_());
            assertEquals(20f, other.m_21223_());
            assertEquals(20f, other.m_21233_());
        } finally {
            HealthOverrideStore.clear(overridden.m_19879_());
        }
        assertEquals(20f, overridden.m_21223_());
    }
}
