package com.daltanex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltanex.TestGame;
import com.daltanex.common.attack.EntityAnnihilationRegistry;
import com.daltanex.common.attack.ForceRemoveSet;
import com.daltanex.common.entity.LoliLightningBolt;
import com.daltanex.common.item.tool.AttackLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 2: hitting a mob applies the held attack level; every kill plays the sound and a bolt. */
class AttackLevelsTest {
    private final Game game = TestGame.get();
    private final ServerLevel level = game.server.overworld();

    @BeforeEach
    void standAtOrigin() {
        game.moveTo(0, 64, 0, 0, 0);
    }

    private Mob zombieAt(double x, double z) {
        return game.spawn(Game.ZOMBIE, level, x, 64, z);
    }

    private List<ItemEntity> lootAround(Entity target) {
        return level.m_45976_(ItemEntity.class, target.m_20191_().m_82400_(1))
                .stream().filter(i -> i.m_32055_().m_41720_() == Game.ROTTEN_FLESH).toList();
    }

    @Test
    void standardDealsTrueDamageWithTheFatalRollMessage() {
        TestGame.holdPickaxe(AttackLevel.STANDARD);
        int sounds = game.client.m_91106_().played.size();
        boolean messageSeen = false;
        for (int i = 0; i < 40 && !messageSeen; i++) {
            int before = game.client.gui.messages.size();
            Mob zombie = zombieAt(100 + i * 3, 100);
            game.attack(zombie);
            assertTrue(zombie.m_21224_());
            assertEquals(0f, zombie.m_21223_());
            messageSeen = game.client.gui.messages.size() > before;
        }
        assertTrue(messageSeen, "a fatal roll shows its message 3 times in 4");
        assertTrue(game.client.gui.messages.get(game.client.gui.messages.size() - 1).contains("\u4f24\u5bb3"));
        assertTrue(game.client.m_91106_().played.size() > sounds);
        assertEquals("lolipickaxe:lolisuccess", game.client.m_91106_().played.get(sounds).getLocation().toString());
    }

    @Test
    void healthModKillsThroughTrueDamageAndSetsHealthToZeroByEveryRoute() {
        TestGame.holdPickaxe(AttackLevel.HEALTH_MOD);
        Mob zombie = zombieAt(3, 10);
        game.attack(zombie);
        assertSame(game.player, zombie.m_21232_(), "the death is the player's true damage");
        assertEquals(1, lootAround(zombie).size());
        assertEquals(0f, zombie.m_21223_());
        assertEquals(0.0, zombie.m_21051_(Attributes.f_22276_).getValue());
        assertTrue(zombie.m_21224_());
        for (int i = 0; i < 20; i++) game.tick();
        assertEquals(Entity.RemovalReason.KILLED, zombie.getRemovalReason());
    }

    @Test
    void entityRemoveRemovesWithoutTheDeathAnimationAndDropsLootOnce() {
        TestGame.holdPickaxe(AttackLevel.ENTITY_REMOVE);
        Mob zombie = zombieAt(6, 10);
        game.attack(zombie);
        assertEquals(Entity.RemovalReason.KILLED, zombie.getRemovalReason());
        assertNull(level.getEntity(zombie.m_19879_()));
        assertEquals(1, lootAround(zombie).size());
        List<LoliLightningBolt> bolts = level.m_45976_(LoliLightningBolt.class, new AABB(5, 63, 9, 7, 66, 11));
        assertEquals(1, bolts.size());
    }

    @Test
    void deepPurgeTakesTheEntityOutOfEveryContainer() {
        TestGame.holdPickaxe(AttackLevel.DEEP_PURGE);
        Mob zombie = zombieAt(9, 10);
        game.attack(zombie);
        assertTrue(ForceRemoveSet.isMarked(zombie.m_19879_()));
        assertNull(level.getEntity(zombie.m_19879_()));
        assertFalse(level.isTicking(zombie));
        assertFalse(level.m_7726_().chunkMap.isTracked(zombie.m_19879_()));
        assertTrue(level.entitySections().stream().noneMatch(section -> section.contains(zombie)));
        assertFalse(level.save().toString().contains(zombie.m_20148_().toString()));
        assertEquals(1, lootAround(zombie).size());
    }

    /** A boss bar as the server keeps one: shown to players until it is hidden. */
    public static class BarServerBossEvent {
        public boolean visible = true;

        public void removeAllPlayers() {}

        public void setVisible(boolean visible) { this.visible = visible; }
    }

    /** A mob holding its boss bar in a private field, as bosses do. */
    static class Boss extends Mob {
        private BarServerBossEvent bar = new BarServerBossEvent();

        Boss(EntityType<? extends Mob> type, Level level) { super(type, level); }
    }

    private static final EntityType<Boss> BOSS = EntityType.Builder.<Boss>m_20704_(Boss::new, MobCategory.MONSTER).m_20712_("boss");

    @Test
    void deepPurgeClearsThePurgedBossesOwnBarAndLeavesOtherBars() {
        TestGame.holdPickaxe(AttackLevel.DEEP_PURGE);
        Boss boss = game.spawn(BOSS, level, 15, 64, 10);
        BarServerBossEvent own = boss.bar;
        BarServerBossEvent commandBar = new BarServerBossEvent();
        game.server.m_129901_().m_136304_().add(own);
        game.server.m_129901_().m_136304_().add(commandBar);
        game.attack(boss);
        assertNull(boss.bar);
        assertFalse(own.visible);
        assertTrue(commandBar.visible);
        assertEquals(List.of(commandBar), List.copyOf(game.server.m_129901_().m_136304_()));
    }

    @Test
    void ultimateRunsTheErasurePipelineToComplete() {
        TestGame.holdPickaxe(AttackLevel.ULTIMATE);
        Mob zombie = zombieAt(12, 10);
        game.attack(zombie);
        assertEquals(EntityAnnihilationRegistry.Phase.COMPLETE, EntityAnnihilationRegistry.getPhase(zombie.m_19879_()));
        assertNull(level.getEntity(zombie.m_19879_()));
        assertTrue(zombie.getPersistentData().m_128471_("loliUltimate"));
        assertFalse(lootAround(zombie).isEmpty());
    }
}
