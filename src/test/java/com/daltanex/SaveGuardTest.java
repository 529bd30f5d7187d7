package com.daltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltanex.common.attack.ForceRemoveSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Job 16: MixinEntitySave keeps marked entities out of saves and discards them on load. */
class SaveGuardTest {

    private static List<String> savedUuids(CompoundTag saved) {
        return saved.m_128437_("Entities", 10).stream().map(t -> t.getString("UUID")).toList();
    }

    @Test
    void markedEntityIsNotSavedAndItsTagHoldsOnlyTheFlag() {
        Game game = TestGame.get();
        ServerLevel level = game.server.m_129880_(net.minecraft.world.level.Level.NETHER);
        Mob kept = game.spawn(Game.ZOMBIE, level, 0, 64, 0);
        Mob purged = game.spawn(Game.ZOMBIE, level, 1, 64, 0);
        ForceRemoveSet.mark(purged.m_19879_());

        List<String> saved = savedUuids(level.save());
        assertTrue(saved.contains(kept.m_20148_().toString()));
        assertFalse(saved.contains(purged.m_20148_().toString()));

        // saveWithoutId is reached through the refmap's runtime name
        CompoundTag tag = purged.m_20240_(new CompoundTag());
        assertTrue(tag.m_128471_("loliNuclearKill"));
        assertFalse(tag.m_128441_("Health"));
        assertTrue(kept.m_20240_(new CompoundTag()).m_128441_("Health"));
    }

    @Test
    void entityLoadedWithTheFlagIsMarkedAndDiscarded() {
        Game game = TestGame.get();
        ServerLevel level = game.server.overworld();
        Mob source = game.spawn(Game.ZOMBIE, level, 5, 64, 5);
        CompoundTag world = level.save();
        source.m_146870_();
        CompoundTag flagged = world.m_128437_("Entities", 10).stream()
                .filter(t -> t.getString("UUID").equals(source.m_20148_().toString())).findFirst().orElseThrow();
        flagged.m_128379_("loliNuclearKill", true);

        CompoundTag onlyFlagged = new CompoundTag();
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        list.add(flagged);
        onlyFlagged.m_128365_("Entities", list);
        int marked = ForceRemoveSet.size();
        assertEquals(List.of(), level.load(onlyFlagged));
        assertEquals(marked + 1, ForceRemoveSet.size());

        // an unflagged copy of the same save loads normally
        flagged.m_128379_("loliNuclearKill", false);
        List<Entity> loaded = level.load(onlyFlagged);
        assertEquals(1, loaded.size());
        assertFalse(ForceRemoveSet.isMarked(loaded.get(0).m_19879_()));
    }
}
