/*
 * Takes an entity out of a server level by writing directly into the game's internal tables, and
 * sends removal notices to clients. deepPurge runs its steps in order: removal packets to tracking
 * connections and then to every player, a client-level sweep, marking in ForceRemoveSet, cutting
 * the level callback, posting the leave event, clearing the section manager and tick list through
 * StructureCache, clearing boss events and purging sub-entities. Field handles are resolved once
 * in the static block. Most steps swallow their own exceptions, so a failure does not stop the
 * later steps.
 */
package com.daltanex.common.attack;

import com.daltanex.network.LoliKillEntityPacket;
import com.daltanex.network.NetworkHandler;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class BypassKillHelper {

    /**
     * Each of the three Field handles is looked up first by its readable name and then by a second
     * name if that fails. When both lookups fail, the handle stays null.
     */
    private static Field FIELD_REMOVED;
    private static Field FIELD_REMOVAL_REASON;
    private static Field FIELD_LEVEL_CALLBACK;
    /**
     * Holds the static NONE value of EntityInLevelCallback. cutLevelCallback does nothing while
     * this value or FIELD_LEVEL_CALLBACK is null.
     */
    private static Object LEVEL_CALLBACK_NONE;

    static {
        try {
            FIELD_REMOVED = Entity.class.getDeclaredField("removed");
            FIELD_REMOVED.setAccessible(true);
        } catch (Exception e) {
            try {
                FIELD_REMOVED = Entity.class.getDeclaredField("f_19855_");
                FIELD_REMOVED.setAccessible(true);
            } catch (Exception e2) {}
        }
        try {
            FIELD_REMOVAL_REASON = Entity.class.getDeclaredField("removalReason");
            FIELD_REMOVAL_REASON.setAccessible(true);
        } catch (Exception e) {
            try {
                FIELD_REMOVAL_REASON = Entity.class.getDeclaredField("f_146791_");
                FIELD_REMOVAL_REASON.setAccessible(true);
            } catch (Exception e2) {}
        }
        try {
            FIELD_LEVEL_CALLBACK = Entity.class.getDeclaredField("levelCallback");
            FIELD_LEVEL_CALLBACK.setAccessible(true);
        } catch (Exception e) {
            try {
                FIELD_LEVEL_CALLBACK = Entity.class.getDeclaredField("f_146801_");
                FIELD_LEVEL_CALLBACK.setAccessible(true);
            } catch (Exception e2) {}
        }
        try {
            // NONE is read with a null receiver because it is static. A failure leaves
            // LEVEL_CALLBACK_NONE null.
            Field none = EntityInLevelCallback.class.getDeclaredField("NONE");
            none.setAccessible(true);
            LEVEL_CALLBACK_NONE = none.get(null);
        } catch (Exception e) {}
    }

    public static void deepPurge(Entity entity) {
        // Returns on a null entity, on a level whose f_46443_ flag is set, and on any level that
        // is not a ServerLevel. Everything below therefore runs only with a server level.
        if (entity == null) return;
        if (entity.m_9236_().f_46443_) return;
        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Id and UUID are read up front because the later cleaners look the entity up by the
        // object, by id and by uuid.
        int id = entity.m_19879_();
        UUID uuid = entity.m_20148_();

        // An id already in ForceRemoveSet makes the call a no-op. The mark is set before the leave
        // event is posted, so a listener that calls deepPurge again returns here.
        if (ForceRemoveSet.isMarked(id)) return;

        // 第零刀：ChunkMap发送服务端移除数据包（在标记前执行，tracked仍存在）
        cleanChunkMap(serverLevel, entity, id, uuid);

        // 第零刀补充：直接广播移除数据包到客户端
        broadcastRemoval(serverLevel, id);

        // 第零刀补充：清除客户端 ClientLevel 中的实体
        cleanClientLevel(entity, id, uuid);

        // 第一刀：标记强制移除
        ForceRemoveSet.mark(id);
        // Each tag write has its own try, so a failure in one does not skip the other or the steps
        // after it.
        try { entity.getPersistentData().m_128379_("loliDead", true); } catch (Exception e) {}
        try { entity.getPersistentData().m_128379_("loliCool", true); } catch (Exception e) {}

        // 第零刀补充：发送网络包通知客户端瞬间移除该实体
        NetworkHandler.INSTANCE.sendToAll(
                new LoliKillEntityPacket(
                        entity.m_9236_().m_46472_(), id
                )
        );

        // 第二刀：切断生命周期回调
        cutLevelCallback(entity);

        // 第三刀：触发移除事件
        try {
            // The event is posted after cutLevelCallback, so the entity already holds the NONE
            // callback when listeners run.
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, serverLevel));
        } catch (Exception e) {}

        // 第四刀：清理PersistentEntitySectionManager
        Object pesm = findFieldByType(serverLevel, PersistentEntitySectionManager.class);
        // Passes depth 4 to StructureCache.cleanFromObject here and for the tick list, while the
        // ChunkMap and client-side cleaners pass 3.
        if (pesm != null) StructureCache.cleanFromObject(pesm, entity, id, uuid, 4);

        // 第五刀：从EntityTickList清除
        Object tickList = findFieldByType(serverLevel, EntityTickList.class);
        if (tickList != null) StructureCache.cleanFromObject(tickList, entity, id, uuid, 4);

        // 第六刀：Boss 清理（类型缓存）
        if (BossClassCache.hasBossFields(entity.getClass())) {
            // cleanBossEventsRegistry hides and removes, of the events listed by the server, only
            // the ones this entity held.
            List<Object> owned = cleanBossEvent(entity);
            cleanBossEventsRegistry(serverLevel.m_7654_(), owned);
        }

        // 第七刀：杀光所有子实体
        killSubEntities(entity, serverLevel);

        // 收尾清理
        try { entity.m_20331_(false); } catch (Exception e) {}
        // Each of these final calls is wrapped on its own, so a throw from any of them still lets
        // onRemovedFromWorld and invalidateCaps run.
        try { entity.m_6842_(true); } catch (Exception e) {}
        try { entity.m_20242_(true); } catch (Exception e) {}
        try { entity.m_20225_(true); } catch (Exception e) {}
        try { entity.onRemovedFromWorld(); } catch (Exception e) {}
        try { entity.invalidateCaps(); } catch (Exception e) {}
    }


    /** 旧调用名，等同于 deepPurge */
    @Deprecated
    public static void bypassKill(Entity entity) { deepPurge(entity); }

    /**
     * Writes NONE into the field directly and also passes it through m_141960_, so the callback is
     * still replaced if one of the two routes throws. With either handle missing, the method does
     * nothing.
     */
    private static void cutLevelCallback(Entity entity) {
        if (FIELD_LEVEL_CALLBACK == null || LEVEL_CALLBACK_NONE == null) return;
        try { FIELD_LEVEL_CALLBACK.set(entity, LEVEL_CALLBACK_NONE); } catch (Exception e) {}
        try { entity.m_141960_((EntityInLevelCallback) LEVEL_CALLBACK_NONE); } catch (Exception e) {}
    }

    // ==================== ChunkMap 清理（零刀） ====================

    private static void cleanChunkMap(ServerLevel serverLevel, Entity entity, int id, UUID uuid) {
        // The ChunkMap is taken as the first field of the chunk source whose type is ChunkMap or a
        // subtype. If there is none, the method returns quietly.
        try {
            Object chunkSource = serverLevel.m_7726_();
            if (chunkSource == null) return;

            Object chunkMap = findFieldByType(chunkSource, ChunkMap.class);
            if (chunkMap == null) return;

            // 在清理tracked/visibleMap之前，先对所有tracked连接发送移除数据包
            sendRemovalTracked(chunkMap, id);

            // Runs after sendRemovalTracked because this clean-up removes the tracked entries that
            // hold the connections the packets are sent through.
            StructureCache.cleanFromObject(chunkMap, entity, id, uuid, 3);
        } catch (Exception e) {}
    }

    /**
     * 在清理 ChunkMap 的 tracked/visibleMap 之前，
     * 先遍历各 Int2ObjectMap 字段获取 TrackedEntity，再遍历所有连接发送移除数据包
     */
    private static void sendRemovalTracked(Object chunkMap, int id) {
        // Probes every Int2ObjectMap field of the chunk map with the id, not just one map. Any map
        // holding a value under this id leads to a send attempt through that value's Set fields.
        try {
            Class<?> clazz = chunkMap.getClass();
            while (clazz != null && clazz != Object.class) {
                for (Field f : clazz.getDeclaredFields()) {
                    try {
                        f.setAccessible(true);
                        Object val = f.get(chunkMap);
                        if (val instanceof Int2ObjectMap) {
                            Object tracked = ((Int2ObjectMap<?>) val).get(id);
                            if (tracked != null) {
                                ClientboundRemoveEntitiesPacket pkt =
                                        new ClientboundRemoveEntitiesPacket(new int[]{id});
                                sendToTrackedConnections(tracked, pkt);
                            }
                        }
                    } catch (Exception e) {}
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {}
    }

    /**
     * Sends pkt through each element of each Set field of the tracked object and its superclasses,
     * using a public send(Packet) looked up by name. Elements without that method throw and are
     * skipped. A connection held in two sets receives the packet twice.
     */
    private static void sendToTrackedConnections(Object tracked, ClientboundRemoveEntitiesPacket pkt) {
        Class<?> tc = tracked.getClass();
        while (tc != null && tc != Object.class) {
            for (Field tf : tc.getDeclaredFields()) {
                try {
                    tf.setAccessible(true);
                    Object tv = tf.get(tracked);
                    if (tv instanceof Set) {
                        for (Object conn : (Set<?>) tv) {
                            try {
                                conn.getClass().getMethod("send", Packet.class)
                                        .invoke(conn, pkt);
                            } catch (Exception e) {}
                        }
                    }
                } catch (Exception e) {}
            }
            tc = tc.getSuperclass();
        }
    }


    /**
     * For each boss field: hide and empty the event, then set the field to null so the entity no
     * longer references it. Null fields are skipped. Returns the events it found.
     */
    private static List<Object> cleanBossEvent(Entity entity) {
        List<Object> owned = new ArrayList<>();
        List<VarHandle> handles = BossClassCache.getBossFieldHandles(entity.getClass());
        for (VarHandle handle : handles) {
            try {
                // handle.set throws on a final field. That exception is swallowed, so the event is
                // still in owned and the field keeps its value.
                Object bossEvent = handle.get(entity);
                if (bossEvent != null) {
                    owned.add(bossEvent);
                    nukeBossEvent(bossEvent);
                    handle.set(entity, null);
                }
            } catch (Exception e) {}
        }
        return owned;
    }

    /**
     * Both methods are looked up by name among public methods. Each call has its own try, so a
     * missing removeAllPlayers does not stop setVisible.
     */
    private static void nukeBossEvent(Object bossEvent) {
        try { bossEvent.getClass().getMethod("removeAllPlayers").invoke(bossEvent); } catch (Exception e) {}
        try { bossEvent.getClass().getMethod("setVisible", boolean.class).invoke(bossEvent, false); } catch (Exception e) {}
    }

    /**
     * Only the events in owned are touched. They are collected first and removed in a second
     * loop, so the collection is not changed while it is being iterated.
     */
    private static void cleanBossEventsRegistry(MinecraftServer server, List<Object> owned) {
        try {
            // 先收集BossEvent对象
            List<Object> toRemove = new ArrayList<>();
            // These events were already hidden by cleanBossEvent and are hidden again here. An
            // event whose removeAllPlayers or setVisible throws is not added to toRemove and stays
            // registered.
            for (Object event : server.m_129901_().m_136304_()) {
                if (!owned.contains(event)) continue;
                try {
                    event.getClass().getMethod("removeAllPlayers").invoke(event);
                    event.getClass().getMethod("setVisible", boolean.class).invoke(event, false);
                    toRemove.add(event);
                } catch (Exception e) {}
            }
            // 按方法名 remove（单参数）逐个移除
            Object eventsObj = server.m_129901_();
            for (Object event : toRemove) {
                try {
                    // Takes the first public one-parameter method named remove in getMethods
                    // order. If invoking it throws, that event is skipped and the loop moves on to
                    // the next event.
                    for (Method m : eventsObj.getClass().getMethods()) {
                        if (m.getName().equals("remove") && m.getParameterCount() == 1) {
                            m.invoke(eventsObj, event);
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
    }

    // ==================== Boss 清理（供死亡事件调用） ====================

    /**
     * 实体死亡时调用：强制移除BossEvent
     */
    public static void cleanBossOnDeath(Entity entity) {
        // Runs only on server levels, and all exceptions are swallowed. Unlike deepPurge, the
        // registry sweep runs even for classes without boss fields, where it finds nothing to remove.
        if (entity.m_9236_() instanceof ServerLevel sl) {
            try {
                List<Object> owned = BossClassCache.hasBossFields(entity.getClass()) ? cleanBossEvent(entity) : List.of();
                cleanBossEventsRegistry(sl.m_7654_(), owned);
                // 从 WZ mod 的 livingEntities 列表中移除该实体
                cleanNeverModLivingEntities(entity);
            } catch (Exception e) {}
        }
    }

    /**
     * 从 WZ mod 的 EventHandle.livingEntities 中
     * 移除与该实体 UUID 相同的引用
     */
    private static void cleanNeverModLivingEntities(Entity entity) {
        try {
            // The class is looked up by name at run time, so it need not be present when this code
            // is compiled. Its absence ends in the ClassNotFoundException branch below.
            Class<?> eventHandle = Class.forName("com.wzz.witherzilla.event.EventHandle");
            Field field = eventHandle.getDeclaredField("livingEntities");
            field.setAccessible(true);
            // The field is read with a null receiver, so livingEntities must be static. Otherwise
            // get throws and the method returns without removing anything.
            Object list = field.get(null);
            if (list instanceof List) {
                ((List<?>) list).removeIf(e -> {
                    try {
                        // Entries are matched by UUID, not by identity, so every entry with the
                        // entity's UUID is removed. An entry that is not an Entity throws
                        // ClassCastException, which counts as no match.
                        return ((Entity) e).m_20148_().equals(entity.m_20148_());
                    } catch (Exception ex) { return false; }
                });
            }
        } catch (ClassNotFoundException e) {
            // WZ mod未安装，忽略
        } catch (Exception e) {
            // 反射失败不阻塞主流程
        }
    }

    // ==================== 子实体清理 ====================

    /** 杀光所有 PartEntity 及 getSubEntities 返回的子实体 */
    private static void killSubEntities(Entity entity, ServerLevel serverLevel) {
        // 1. Forge 多部件实体（EnderDragon 等）
        try {
            // Forge parts are read only when isMultipartEntity is true, and null parts are
            // skipped.
            if (entity.isMultipartEntity()) {
                for (PartEntity<?> part : entity.getParts()) {
                    if (part != null) purgePart(part, serverLevel);
                }
            }
        } catch (Exception e) {}

        // 2. 反射调用 getSubEntities 获取的子实体
        try {
            // findMethodInHierarchy finds a declared no-argument getSubEntities at any level below
            // Object, private ones included, hence setAccessible. A return type other than
            // Entity[] throws ClassCastException and ends this step.
            Method method = findMethodInHierarchy(entity.getClass(), "getSubEntities");
            if (method != null) {
                method.setAccessible(true);
                Entity[] parts = (Entity[]) method.invoke(entity);
                if (parts != null) {
                    for (Entity part : parts) {
                        // The entity itself is skipped in case the array contains it, so the
                        // parent is not handled as one of its own parts.
                        if (part != null && part != entity) {
                            purgePart(part, serverLevel);
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * A lighter path for parts: it marks the id, tells clients, cuts the callback and makes two
     * guarded calls. It does not run the ChunkMap, client or structure clean-up that deepPurge
     * does.
     */
    private static void purgePart(Entity part, ServerLevel serverLevel) {
        int pid = part.m_19879_();
        ForceRemoveSet.mark(pid);
        // 子实体也发送瞬间移除网络包
        NetworkHandler.INSTANCE.sendToAll(
                new LoliKillEntityPacket(
                        part.m_9236_().m_46472_(), pid
                )
        );
        cutLevelCallback(part);
        try { part.m_6842_(true); } catch (Exception e) {}
        try { part.m_146870_(); } catch (Exception e) {}
    }

    // ==================== 广播移除 + 客户端清理 ====================

    private static void broadcastRemoval(ServerLevel serverLevel, int id) {
        // Sends to each player of each ServerLevel returned by m_129785_, not only players
        // tracking the entity. count includes only sends that did not throw.
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(id);
        int count = 0;
        for (ServerLevel sl : serverLevel.m_7654_().m_129785_()) {
            for (ServerPlayer sp : sl.m_6907_()) {
                try {
                    sp.f_8906_.m_9829_(packet);
                    count++;
                } catch (Exception e) {}
            }
        }
        System.out.println("[LOLI-DEBUG BROADCAST] Sent ClientboundRemoveEntitiesPacket id=" + id + " to " + count + " players");
    }

    /** 供外部调用的公有方法 */
    public static void broadcastAndCleanClient(Entity entity) {
        // Runs only the broadcast and client-sweep parts of deepPurge, with no marking or
        // structure clean-up. On a level that is not a ServerLevel it does nothing.
        if (entity.m_9236_() instanceof ServerLevel sl) {
            int id = entity.m_19879_();
            UUID uuid = entity.m_20148_();
            broadcastRemoval(sl, id);
            cleanClientLevel(entity, id, uuid);
        }
    }

    /**
     * 纯反射清理客户端 ClientLevel 中的实体：
     * 1. 遍历 ClientLevel 体内所有 Int2ObjectMap/Collection/Map，移除该实体
     * 2. 清理 TransientEntitySectionManager 和 EntityTickList 的内部容器
     */
    public static void cleanClientLevel(Entity entity, int id, UUID uuid) {
        try {
            // 1. 获取客户端世界
            Class<?> mcClass = Class.forName("net.minecraft.client.Minecraft");
            Object mc;
            try {
                mc = mcClass.getMethod("getInstance").invoke(null);
            } catch (Exception e1) {
                try {
                    // 回退：直接读取 instance 字段
                    Field f = mcClass.getDeclaredField("instance");
                    f.setAccessible(true);
                    mc = f.get(null);
                } catch (Exception e2) {
                    System.out.println("[LOLI-DEBUG CLIENT] Cannot get Minecraft instance: " + e1.getMessage() + " | " + e2.getMessage());
                    return;
                }
            }
            if (mc == null) { System.out.println("[LOLI-DEBUG CLIENT] mc=null"); return; }
            // The client level belongs to the client thread. A call from another thread, such as
            // the integrated server's, hands the whole clean-up to the client to run there.
            if (mc instanceof Executor client && !(Boolean) mcClass.getMethod("isSameThread").invoke(mc)) {
                // The rescheduled call reruns the whole method on the client thread. There the
                // thread check passes and the sweep goes ahead.
                client.execute(() -> cleanClientLevel(entity, id, uuid));
                return;
            }

            Object clientLevel = mcClass.getField("level").get(mc);
            if (clientLevel == null) { System.out.println("[LOLI-DEBUG CLIENT] clientLevel=null"); return; }
            int removedCount = 0;
            System.out.println("[LOLI-DEBUG CLIENT] Got clientLevel: " + clientLevel.getClass().getName());

            // 2. 遍历 ClientLevel 体内所有 Int2ObjectMap/Collection/Map 移除该实体
            Class<?> clClazz = clientLevel.getClass();
            while (clClazz != null && clClazz != Object.class) {
                for (Field f : clClazz.getDeclaredFields()) {
                    try {
                        f.setAccessible(true);
                        Object val = f.get(clientLevel);
                        // Each field goes to one branch at most. Int2ObjectMap is tested first
                        // because it is also a Map, and it is cleared only by id. A Collection is
                        // cleared only by the entity object, and any other Map by entity, UUID and
                        // boxed id in turn.
                        if (val instanceof Int2ObjectMap) {
                            Int2ObjectMap<?> map = (Int2ObjectMap<?>) val;
                            @SuppressWarnings("unchecked")
                            Object prev = ((Int2ObjectMap<Object>) map).remove(id);
                            if (prev != null) {
                                removedCount++;
                                System.out.println("[LOLI-DEBUG CLIENT] Removed from Int2ObjectMap: " + f.getName());
                            }
                        } else if (val instanceof Collection) {
                            Collection<?> col = (Collection<?>) val;
                            boolean removed = col.remove(entity);
                            if (removed) {
                                removedCount++;
                                System.out.println("[LOLI-DEBUG CLIENT] Removed from Collection: " + f.getName());
                            }
                        } else if (val instanceof Map) {
                            Map<?, ?> map = (Map<?, ?>) val;
                            if (map.remove(entity) != null) removedCount++;
                            if (map.remove(uuid) != null) removedCount++;
                            if (map.remove(Integer.valueOf(id)) != null) removedCount++;
                            if (removedCount > 0) System.out.println("[LOLI-DEBUG CLIENT] Removed from Map: " + f.getName());
                        }
                    } catch (Exception e) {}
                }
                clClazz = clClazz.getSuperclass();
            }
            System.out.println("[LOLI-DEBUG CLIENT] Total removed from client: " + removedCount);

            // 3. TransientEntitySectionManager & EntityTickList 深度清理
            try {
                // Loaded by name inside its own try, so a failure here is logged and the tick-list
                // step still runs.
                Class<?> transientClass = Class.forName("net.minecraft.world.level.entity.TransientEntitySectionManager");
                Object transientManager = findFieldByType(clientLevel, transientClass);
                if (transientManager != null) {
                    StructureCache.cleanFromObject(transientManager, entity, id, uuid, 3);
                    System.out.println("[LOLI-DEBUG CLIENT] Cleaned TransientEntitySectionManager");
                }
            } catch (Exception e) {
                System.out.println("[LOLI-DEBUG CLIENT] TransientEntitySectionManager error: " + e.getMessage());
            }

            try {
                Object clientTickList = findFieldByType(clientLevel, EntityTickList.class);
                if (clientTickList != null) {
                    StructureCache.cleanFromObject(clientTickList, entity, id, uuid, 3);
                    System.out.println("[LOLI-DEBUG CLIENT] Cleaned EntityTickList");
                }
            } catch (Exception e) {
                System.out.println("[LOLI-DEBUG CLIENT] EntityTickList error: " + e.getMessage());
            }

        } catch (Exception e) {
            System.out.println("[LOLI-DEBUG CLIENT] FATAL: " + e.getMessage());
        }
    }

    // ==================== 反射工具 ====================

    private static void setField(Object obj, Field field, Object value) {
        if (field == null) return;
        try { field.set(obj, value); } catch (Exception e) {}
    }

    /**
     * Returns the value of the first field, from the object's class upward, whose declared type is
     * targetType or a subtype. A matching field whose read fails is passed over for the next
     * match. A null value is returned as it is, and callers treat it the same as no match.
     */
    private static Object findFieldByType(Object obj, Class<?> targetType) {
        Class<?> clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field f : clazz.getDeclaredFields()) {
                if (targetType.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        return f.get(obj);
                    } catch (Exception e) {}
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /** 在类继承层级中查找方法 */
    private static Method findMethodInHierarchy(Class<?> clazz, String methodName) {
        // Finds only no-argument methods, and the lowest declaration wins, so a subclass override
        // is returned before its parent's version.
        while (clazz != null && clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException ignored) {}
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
