// Stand-in host: the client's copy of a level: entities by id and the ones it ticks.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTickList;

public class ClientLevel extends Level {
    private final Int2ObjectMap<Entity> entitiesById = new Int2ObjectLinkedOpenHashMap<>();
    private final EntityTickList tickingEntities = new EntityTickList();

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
    }

    @Override
    public MinecraftServer m_7654_() { return null; }

    @Override
    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        return true;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entitiesById.put(entity.m_19879_(), entity);
        tickingEntities.add(entity);
        entity.m_141960_(reason -> {
            entitiesById.remove(entity.m_19879_());
            tickingEntities.remove(entity);
        });
    }

    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = entitiesById.get(id);
        if (e != null) e.m_142467_(reason);
    }

    @Override
    public Entity getEntity(int id) { return entitiesById.get(id); }

    @Override
    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entitiesById.values()); }

    public void tick() { tickingEntities.forEach(Entity::m_8119_); }
}
