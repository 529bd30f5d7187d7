package com.daltanex.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.daltanex.common.attack.StructureCache;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.util.ClassInstanceMultiMap;
import org.junit.jupiter.api.Test;

/** StructureCache strips one object from the maps and collections it can reach, to a depth. */
class StructureCacheTest {
    static final Object ENTITY = new Object();
    static final UUID ID = UUID.randomUUID();

    static class Section {
        final ClassInstanceMultiMap<Object> storage = new ClassInstanceMultiMap<>(Object.class);
    }

    static class Inner {
        final List<Object> list = new ArrayList<>(List.of(ENTITY, "other"));
        Deeper deeper = new Deeper();
    }

    static class Deeper {
        final List<Object> list = new ArrayList<>(List.of(ENTITY));
    }

    static class Root {
        final Int2ObjectMap<Object> byId = new Int2ObjectOpenHashMap<>(Map.of(7, ENTITY, 8, "keep"));
        final Map<UUID, Object> byUuid = new HashMap<>(Map.of(ID, ENTITY));
        final Map<String, List<Object>> groups = new HashMap<>(Map.of("g", new ArrayList<>(List.of(ENTITY))));
        final Long2ObjectMap<Section> sections = new Long2ObjectOpenHashMap<>();
        final Inner inner = new Inner();
    }

    @Test
    void cleansEveryKindOfContainerDownToTheDepth() {
        Root root = new Root();
        Section section = new Section();
        section.storage.add(ENTITY);
        root.sections.put(1L, section);

        StructureCache.cleanFromObject(root, ENTITY, 7, ID, 2);

        assertFalse(root.byId.containsKey(7));
        assertTrue(root.byId.containsKey(8));
        assertTrue(root.byUuid.isEmpty());
        assertTrue(root.groups.get("g").isEmpty());
        assertTrue(section.storage.getAllInstances().isEmpty());
        assertEquals(List.of("other"), root.inner.list);
        assertEquals(List.of(ENTITY), root.inner.deeper.list, "depth 2 stops above Deeper");

        StructureCache.cleanFromObject(root, ENTITY, 7, ID, 3);
        assertTrue(root.inner.deeper.list.isEmpty());
    }
}
