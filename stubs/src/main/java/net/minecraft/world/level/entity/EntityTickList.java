// Stand-in host: the entities a level ticks.
package net.minecraft.world.level.entity;

import java.util.ArrayList;
import java.util.function.Consumer;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import net.minecraft.world.entity.Entity;

public class EntityTickList {
    private final Int2ObjectMap<Entity> active = new Int2ObjectLinkedOpenHashMap<>();

    public void add(Entity entity) { active.put(entity.m_19879_(), entity); }

    public void remove(Entity entity) { active.remove(entity.m_19879_()); }

    public boolean contains(Entity entity) { return active.containsKey(entity.m_19879_()); }

    public void forEach(Consumer<Entity> action) { new ArrayList<>(active.values()).forEach(action); }
}
