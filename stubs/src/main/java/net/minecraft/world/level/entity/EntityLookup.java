// Stand-in host: entities by id and by UUID.
package net.minecraft.world.level.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

public class EntityLookup<T> {
    final Int2ObjectMap<T> byId = new Int2ObjectLinkedOpenHashMap<>();
    final Map<UUID, T> byUuid = new HashMap<>();

    public T getEntity(int id) { return byId.get(id); }

    public Iterable<T> getAllEntities() { return byId.values(); }
}
