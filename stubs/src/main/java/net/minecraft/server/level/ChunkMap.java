// Stand-in host: entity tracking: which player connections see each entity. Tracking sends the
// spawn packet; untracking sends the removal packet.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();

    void addEntity(Entity entity, Iterable<ServerPlayer> players) {
        TrackedEntity tracked = new TrackedEntity(entity);
        entityMap.put(entity.m_19879_(), tracked);
        for (ServerPlayer p : players) {
            if (p != entity && p.f_8906_ != null) {
                tracked.seenBy.add(p.f_8906_);
                p.f_8906_.send(entity.m_5654_());
            }
        }
    }

    void removeEntity(Entity entity) {
        TrackedEntity tracked = entityMap.remove(entity.m_19879_());
        if (tracked != null) {
            for (ServerPlayerConnection c : tracked.seenBy) c.send(new ClientboundRemoveEntitiesPacket(entity.m_19879_()));
        }
    }

    public boolean isTracked(int id) { return entityMap.containsKey(id); }

    class TrackedEntity {
        final Entity entity;
        final Set<ServerPlayerConnection> seenBy = new HashSet<>();

        TrackedEntity(Entity entity) { this.entity = entity; }
    }
}
