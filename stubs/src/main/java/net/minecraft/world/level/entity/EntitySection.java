// Stand-in host: the entities of one 16x16x16 section.
package net.minecraft.world.level.entity;

import net.minecraft.util.ClassInstanceMultiMap;

public class EntitySection<T> {
    final ClassInstanceMultiMap<T> storage;

    public EntitySection(Class<T> entityClass) { this.storage = new ClassInstanceMultiMap<>(entityClass); }

    public ClassInstanceMultiMap<T> getStorage() { return storage; }
}
