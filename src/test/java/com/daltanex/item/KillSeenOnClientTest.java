package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltanex.TestGame;
import com.daltanex.client.ClientRenderBlacklist;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 3: a kill that sends LoliKillEntityPacket hides the entity on the client and drops it there. */
class KillSeenOnClientTest {

    @Test
    void clientBlacklistsAndDropsTheKilledEntity() {
        Game game = TestGame.get();
        Mob zombie = game.spawn(Game.ZOMBIE, game.server.overworld(), 20, 64, 20);
        assertNotNull(game.client.level.getEntity(zombie.m_19879_()));
        TestGame.holdPickaxe(AttackLevel.DEEP_PURGE);
        game.attack(zombie);
        assertTrue(ClientRenderBlacklist.contains(zombie.m_19879_()));
        assertNull(game.client.level.getEntity(zombie.m_19879_()));
    }
}
