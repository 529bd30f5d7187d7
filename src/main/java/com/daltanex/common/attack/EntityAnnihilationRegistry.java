/*
 * Tracks, per entity id, how far an annihilation has progressed, along with the time of the last
 * phase change. mark inserts MARKED only once, and advancePhase only moves an already-marked id
 * forward. getPhase reports NONE for unmarked ids. Entries stay until clear or clearAll removes
 * them.
 */
package com.daltanex.common.attack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局实体歼灭注册表，按实体 ID 记录歼灭处理阶段。
 */
public class EntityAnnihilationRegistry {

    /** 歼灭处理阶段 */
    public enum Phase {
        /**
         * advancePhase compares phases by ordinal, so declaration order is the order of progress.
         * Inserting a constant changes which moves count as forward.
         */
        NONE,           // 未处理
        MARKED,         // 已标记
        HEALTH_OVERRIDDEN,  // 生命值已覆盖
        STATE_LOCKED,   // 状态已锁定
        STRUCTURE_CLEANED, // 结构已清理
        BOSS_CLEANED,   // Boss 已清理
        COMPLETE        // 全流程完成
    }

    private record AnnihilationState(Phase phase, long timestamp) {}

    private static final ConcurrentHashMap<Integer, AnnihilationState> REGISTRY =
            new ConcurrentHashMap<>();

    /** 登记需歼灭的实体 ID */
    public static boolean mark(int entityId) {
        AnnihilationState prev = REGISTRY.putIfAbsent(entityId, new AnnihilationState(Phase.MARKED, System.currentTimeMillis()));
        return prev == null; // 首次标记返回 true，重复标记返回 false
    }

    /** 推进阶段（仅允许单向推进） */
    public static void advancePhase(int entityId, Phase newPhase) {
        // computeIfPresent makes the check and update atomic per id and ignores unmarked ids. For
        // example, asking an id at STATE_LOCKED to go to HEALTH_OVERRIDDEN keeps the old state and
        // timestamp.
        REGISTRY.computeIfPresent(entityId, (id, state) -> {
            if (newPhase.ordinal() > state.phase.ordinal()) {
                return new AnnihilationState(newPhase, System.currentTimeMillis());
            }
            return state;
        });
    }

    /** 获取当前处理阶段，未标记返回 NONE */
    public static Phase getPhase(int entityId) {
        AnnihilationState state = REGISTRY.get(entityId);
        return state != null ? state.phase : Phase.NONE;
    }

    /** 快速判断: 是否是已登记的待歼灭实体 */
    public static boolean isAnnihilated(int entityId) {
        return REGISTRY.containsKey(entityId);
    }

    /** 清理指定实体的登记 */
    public static void clear(int entityId) {
        REGISTRY.remove(entityId);
    }

    /** 获取当前登记总数 */
    public static int size() {
        return REGISTRY.size();
    }

    /** 清除全部登记 */
    public static void clearAll() {
        REGISTRY.clear();
    }
}
