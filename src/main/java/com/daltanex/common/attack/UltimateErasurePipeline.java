/*
 * Erases one entity on the server in stages, with EntityAnnihilationRegistry serving both as an
 * entry guard and as a progress log that advancePhase updates after each stage. The static block
 * resolves the callback field and its NONE value once, and cutLevelCallback uses them later. Most
 * steps swallow their own exceptions so later stages still run. Multipart entities are handled by
 * running the whole pipeline again on each part, so every part gets its own guard, packets and
 * phases.
 */
package com.daltanex.common.attack;

import com.daltanex.network.LoliKillEntityPacket;
import com.daltanex.network.NetworkHandler;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * 终极抹除流程：
 * 清理 ChunkMap 中的引用、向客户端发送移除包、标记抹除、把血量覆盖为0、
 * 切断 levelCallback、造成真实伤害、清理缓存结构和Boss字段，最后写入持久化标记。
 */
public class UltimateErasurePipeline {

    /**
     * Resolved once when the class loads; stays null when neither field name is found, which turns
     * cutLevelCallback into a no-op.
     */
    private static Field FIELD_LEVEL_CALLBACK;
    /**
     * Static NONE instance read by reflection; null if that lookup failed.
     */
    private static Object LEVEL_CALLBACK_NONE;

    static {
        // The second name is tried only when the first lookup throws; if both fail, the exception
        // is dropped silently.
        try {
            FIELD_LEVEL_CALLBACK = Entity.class.getDeclaredField("levelCallback");
            FIELD_LEVEL_CALLBACK.setAccessible(true);
        } catch (Exception e) {
            try {
                FIELD_LEVEL_CALLBACK = Entity.class.getDeclaredField("f_146801_");
                FIELD_LEVEL_CALLBACK.setAccessible(true);
            } catch (Exception ignored) {}
        }
        try {
            Field none = EntityInLevelCallback.class.getDeclaredField("NONE");
            none.setAccessible(true);
            // get(null) works here because NONE is a static field.
            LEVEL_CALLBACK_NONE = none.get(null);
        } catch (Exception ignored) {}
    }

    /**
     * 在服务端抹除目标实体；客户端调用或实体已被抹除时直接返回。
     */
    public static void execute(Entity entity) {
        if (entity == null || entity.m_9236_().f_46443_) return;
        Level level = entity.m_9236_();
        // A level that is not a ServerLevel ends the call before any registry or packet is
        // touched.
        if (!(level instanceof ServerLevel serverLevel)) return;

        int id = entity.m_19879_();
        UUID uuid = entity.m_20148_();

        // A repeated call for an id already marked returns here, so the pipeline runs at most once
        // per id once marking has happened.
        if (EntityAnnihilationRegistry.isAnnihilated(id)) return;

        // 清理服务端 ChunkMap 中对该实体的引用
        try {
            Object chunkSource = serverLevel.m_7726_();
            if (chunkSource != null) {
                // The ChunkMap is located by field type, not by name: the first field of the chunk
                // source whose type is ChunkMap or a subclass.
                Object chunkMap = findFieldByType(chunkSource, ChunkMap.class);
                if (chunkMap != null) {
                    StructureCache.cleanFromObject(chunkMap, entity, id, uuid, 3);
                }
            }
        } catch (Exception ignored) {}

        // 对所有世界中的玩家发送移除包
        ClientboundRemoveEntitiesPacket removalPacket = new ClientboundRemoveEntitiesPacket(new int[]{id});
        // Sent to players of every server level, not only the entity's own; a failed send to one
        // player is skipped so the rest still get the packet.
        for (ServerLevel sl : serverLevel.m_7654_().m_129785_()) {
            for (ServerPlayer sp : sl.m_6907_()) {
                try { sp.f_8906_.m_9829_(removalPacket); } catch (Exception ignored) {}
            }
        }

        BypassKillHelper.cleanClientLevel(entity, id, uuid);

        // 标记抹除，并通过 LoliKillEntityPacket 通知所有客户端
        EntityAnnihilationRegistry.mark(id);
        ForceRemoveSet.mark(id);
        NetworkHandler.INSTANCE.sendToAll(new LoliKillEntityPacket(entity.m_9236_().m_46472_(), id));

        // 把血量覆盖为0
        HealthOverrideStore.override(id, 0f, 0f);
        if (entity instanceof LivingEntity livingTarget) {
            HealthModify.modifyAll(livingTarget, 0f);
        }

        EntityAnnihilationRegistry.advancePhase(id, EntityAnnihilationRegistry.Phase.HEALTH_OVERRIDDEN);

        // The callback is detached before the leave event is posted and before damage is dealt.
        cutLevelCallback(entity);

        try {
            // An exception from a listener is swallowed so the remaining stages still run.
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, serverLevel));
        } catch (Exception ignored) {}

        // 对实体进行真实伤害
        if (entity instanceof LivingEntity livingVictim) {
            // Infinite amount, with null passed as the third argument.
            TrueDamageHelper.dealTrueDamage(livingVictim, Float.POSITIVE_INFINITY, null);
        }

        EntityAnnihilationRegistry.advancePhase(id, EntityAnnihilationRegistry.Phase.STATE_LOCKED);

        // 清理服务端世界中缓存的该实体引用
        StructureCache.cleanFromObject(serverLevel, entity, id, uuid, 5);
        StructureCache.cleanFromObject(serverLevel, entity, id, uuid, 3);
        EntityAnnihilationRegistry.advancePhase(id, EntityAnnihilationRegistry.Phase.STRUCTURE_CLEANED);

        // 清除Boss相关字段引用
        if (BossClassCache.hasBossFields(entity.getClass())) {
            BypassKillHelper.cleanBossOnDeath(entity);
        }
        EntityAnnihilationRegistry.advancePhase(id, EntityAnnihilationRegistry.Phase.BOSS_CLEANED);

        // 处理多部件实体（末影龙等）—— 递归抹除每个子部件
        try {
            // An exception while iterating parts ends the loop but not the parent's remaining
            // steps.
            if (entity.isMultipartEntity()) {
                for (PartEntity<?> part : entity.getParts()) {
                    if (part != null) {
                        execute(part);
                    }
                }
            }
        } catch (Exception ignored) {}

        // 取消无敌
        try { entity.m_20331_(false); } catch (Exception ignored) {}

        // 隐身、无重力
        try { entity.m_6842_(true); } catch (Exception ignored) {}
        try { entity.m_20242_(true); } catch (Exception ignored) {}

        // 静音
        try { entity.m_20225_(true); } catch (Exception ignored) {}

        try { entity.onRemovedFromWorld(); } catch (Exception ignored) {}
        try { entity.invalidateCaps(); } catch (Exception ignored) {}

        // 写入三个持久化标记
        try {
            // Three boolean flags are written to the entity's persistent data; a failure stops the
            // remaining writes in this block.
            entity.getPersistentData().m_128379_("loliDead", true);
            entity.getPersistentData().m_128379_("loliCool", true);
            entity.getPersistentData().m_128379_("loliUltimate", true);
        } catch (Exception ignored) {}

        // Reached only when every call outside a try block above returned normally.
        EntityAnnihilationRegistry.advancePhase(id, EntityAnnihilationRegistry.Phase.COMPLETE);
    }

    /**
     * 把 entity 的 levelCallback 替换为 EntityInLevelCallback.NONE：
     * 先反射写字段，再调用一次 setLevelCallback。
     */
    private static void cutLevelCallback(Entity entity) {
        // Both reflective lookups must have succeeded; otherwise the entity is left unchanged.
        if (FIELD_LEVEL_CALLBACK == null || LEVEL_CALLBACK_NONE == null) return;
        try {
            // The field is written directly first and the setter is then called as well; each step
            // fails on its own.
            FIELD_LEVEL_CALLBACK.set(entity, LEVEL_CALLBACK_NONE);
        } catch (Exception ignored) {}
        try {
            entity.m_141960_((EntityInLevelCallback) LEVEL_CALLBACK_NONE);
        } catch (Exception ignored) {}
    }

    private static Object findFieldByType(Object obj, Class<?> targetType) {
        // Walks from the runtime class up to, but not including, Object. It returns the value of
        // the first readable field with an assignable type, which may be null, and returns null
        // when no field matches.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field f : clazz.getDeclaredFields()) {
                if (targetType.isAssignableFrom(f.getType())) {
                    try { f.setAccessible(true); return f.get(obj); } catch (Exception ignored) {}
                }
            }
        }
        return null;
    }
}
