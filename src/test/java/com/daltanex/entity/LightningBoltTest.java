package com.daltanex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import com.daltanex.TestGame;
import com.daltanex.common.entity.EntityLoader;
import com.daltanex.common.entity.LoliLightningBolt;

import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 20: the bolt lives 15 server ticks, and its shape follows its seed. */
class LightningBoltTest {

    @Test
    void boltIsRemovedAfterFifteenServerTicks() {
        Game game = TestGame.get();
        LoliLightningBolt bolt = game.spawn(EntityLoader.LOLI_LIGHTNING_BOLT.get(), game.server.overworld(), 1100, 64, 0);
        assertNotNull(game.client.level.getEntity(bolt.m_19879_()));
        for (int i = 0; i < 14; i++) game.tick();
        assertFalse(bolt.m_213877_());
        game.tick();
        assertTrue(bolt.m_213877_());
        assertNull(game.server.overworld().getEntity(bolt.m_19879_()));
        assertNull(game.client.level.getEntity(bolt.m_19879_()));
    }

    @Test
    void sameSeedSameSegments() throws Exception {
        Game game = TestGame.get();
        LoliLightningBolt a = EntityLoader.LOLI_LIGHTNING_BOLT.get().m_20615_(game.server.overworld());
        LoliLightningBolt b = EntityLoader.LOLI_LIGHTNING_BOLT.get().m_20615_(game.server.overworld());
        assertNotEquals(a.getSeed(), b.getSeed());
        assertNotEquals(a.getOrCreateSegments(), b.getOrCreateSegments());
        LoliLightningBolt c = EntityLoader.LOLI_LIGHTNING_BOLT.get().m_20615_(game.server.overworld());
        Field seed = LoliLightningBolt.class.getDeclaredField("seed");
        seed.setAccessible(true);
        seed.setLong(c, a.getSeed());
        assertEquals(a.getOrCreateSegments(), c.getOrCreateSegments());
        assertSame(c.getOrCreateSegments(), c.getOrCreateSegments());
        assertEquals(0, a.getOrCreateSegments().get(0).index());
    }
}
