// Stand-in host: sections by packed section position.
package net.minecraft.world.level.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class EntitySectionStorage<T> {
    private final Class<T> entityClass;
    final Long2ObjectMap<EntitySection<T>> sections = new Long2ObjectOpenHashMap<>();

    public EntitySectionStorage(Class<T> entityClass) { this.entityClass = entityClass; }

    public static long key(double x, double y, double z) {
        long sx = (long) Math.floor(x) >> 4, sy = (long) Math.floor(y) >> 4, sz = (long) Math.floor(z) >> 4;
        return (sx & 0x3FFFFFL) << 42 | (sz & 0x3FFFFFL) << 20 | (sy & 0xFFFFFL);
    }

    public EntitySection<T> getOrCreateSection(long key) {
        return sections.computeIfAbsent(key, k -> new EntitySection<>(entityClass));
    }

    public Long2ObjectMap<EntitySection<T>> sections() { return sections; }
}
