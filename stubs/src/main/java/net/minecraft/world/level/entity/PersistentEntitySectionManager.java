// Stand-in host: a server level's entity storage: known UUIDs, lookup, sections. An entity added
// here gets a level callback that takes it out of all three and tells the level.
package net.minecraft.world.level.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;

public class PersistentEntitySectionManager<T extends Entity> {
    final Set<UUID> knownUuids = new HashSet<>();
    final EntityLookup<T> visibleEntityStorage = new EntityLookup<>();
    final EntitySectionStorage<T> sectionStorage;
    private final Consumer<T> onRemoved;

    public PersistentEntitySectionManager(Class<T> entityClass, Consumer<T> onRemoved) {
        this.sectionStorage = new EntitySectionStorage<>(entityClass);
        this.onRemoved = onRemoved;
    }

    public boolean addNewEntity(T entity) {
        if (!knownUuids.add(entity.m_20148_())) return false;
        visibleEntityStorage.byId.put(entity.m_19879_(), entity);
        visibleEntityStorage.byUuid.put(entity.m_20148_(), entity);
        long key = EntitySectionStorage.key(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        EntitySection<T> section = sectionStorage.getOrCreateSection(key);
        section.storage.add(entity);
        entity.m_141960_(reason -> {
            section.storage.remove(entity);
            knownUuids.remove(entity.m_20148_());
            visibleEntityStorage.byId.remove(entity.m_19879_());
            visibleEntityStorage.byUuid.remove(entity.m_20148_());
            entity.m_141960_(EntityInLevelCallback.NONE);
            onRemoved.accept(entity);
        });
        return true;
    }

    public EntityLookup<T> getEntityGetter() { return visibleEntityStorage; }

    public boolean isLoaded(UUID uuid) { return knownUuids.contains(uuid); }

    public EntitySectionStorage<T> sections() { return sectionStorage; }
}
