// Stand-in host: a server level: entities in the section manager, the tick list and the chunk
// map's tracking; saved and loaded through Entity save/load.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final PersistentEntitySectionManager<Entity> entityManager =
            new PersistentEntitySectionManager<>(Entity.class, this::onEntityRemoved);
    private final EntityTickList entityTickList = new EntityTickList();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public List<ServerPlayer> m_6907_() { return players; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    /** Forge's EntityJoinLevelEvent first: cancelled, or removed by a listener, it is not added. */
    @Override
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)) || entity.m_213877_()) return false;
        if (!entityManager.addNewEntity(entity)) return false;
        if (entity instanceof ServerPlayer sp) players.add(sp);
        entityTickList.add(entity);
        chunkSource.chunkMap.addEntity(entity, players);
        return true;
    }

    private void onEntityRemoved(Entity entity) {
        entityTickList.remove(entity);
        chunkSource.chunkMap.removeEntity(entity);
        players.remove(entity);
    }

    @Override
    public Entity getEntity(int id) { return entityManager.getEntityGetter().getEntity(id); }

    @Override
    public Iterable<Entity> getAllEntities() { return new ArrayList<>((java.util.Collection<Entity>) entityManager.getEntityGetter().getAllEntities()); }

    public boolean isTicking(Entity entity) { return entityTickList.contains(entity); }

    /** What each entity section holds, for a run to read. */
    public List<List<Entity>> entitySections() {
        return entityManager.sections().sections().values().stream().map(s -> s.getStorage().getAllInstances()).toList();
    }

    public void tick() { entityTickList.forEach(e -> { if (!e.m_213877_()) e.m_8119_(); }); }

    /** The level's entities, players left out, as a saved world keeps them. */
    public CompoundTag save() {
        ListTag list = new ListTag();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer) continue;
            CompoundTag tag = new CompoundTag();
            if (e.m_20223_(tag)) list.add(tag);
        }
        CompoundTag out = new CompoundTag();
        out.m_128365_("Entities", list);
        return out;
    }

    /** Creates each saved entity, loads it and adds it unless loading removed it. */
    public List<Entity> load(CompoundTag saved) {
        List<Entity> added = new ArrayList<>();
        for (CompoundTag tag : saved.m_128437_("Entities", 10)) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(tag.getString("id")));
            if (type == null) continue;
            Entity e = type.m_20615_(this);
            e.m_20258_(tag);
            if (!e.m_213877_() && m_7967_(e)) added.add(e);
        }
        return added;
    }
}
