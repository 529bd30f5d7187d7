package com.daltanex.common.attack;

import it.unimi.dsi.fastutil.ints.Int2FloatMap;
import it.unimi.dsi.fastutil.ints.Int2FloatOpenHashMap;

/**
 * These are per-entity-id health and max-health pairs. override and clear always write or remove
 * both entries together.
 */
public class HealthOverrideStore {
    private static final Int2FloatMap HEALTH_OVERRIDES = new Int2FloatOpenHashMap();
    private static final Int2FloatMap MAX_HEALTH_OVERRIDES = new Int2FloatOpenHashMap();
    
    static {
        // A missing id reads as -1. So a stored -1 cannot be told apart from an absent one through
        // the getters; isOverridden answers that.
        HEALTH_OVERRIDES.defaultReturnValue(-1f);
        MAX_HEALTH_OVERRIDES.defaultReturnValue(-1f);
    }
    
    public static void override(int entityId, float health, float maxHealth) {
        synchronized (HEALTH_OVERRIDES) {
            HEALTH_OVERRIDES.put(entityId, health);
            MAX_HEALTH_OVERRIDES.put(entityId, maxHealth);
        }
    }
    
    public static boolean isOverridden(int entityId) {
        synchronized (HEALTH_OVERRIDES) {
            return HEALTH_OVERRIDES.containsKey(entityId);
        }
    }
    
    public static float getHealth(int entityId) {
        synchronized (HEALTH_OVERRIDES) {
            return HEALTH_OVERRIDES.get(entityId);
        }
    }
    
    public static float getMaxHealth(int entityId) {
        synchronized (MAX_HEALTH_OVERRIDES) {
            return MAX_HEALTH_OVERRIDES.get(entityId);
        }
    }
    
    public static void clear(int entityId) {
        synchronized (HEALTH_OVERRIDES) {
            HEALTH_OVERRIDES.remove(entityId);
            MAX_HEALTH_OVERRIDES.remove(entityId);
        }
    }
    
    public static int size() {
        synchronized (HEALTH_OVERRIDES) {
            return HEALTH_OVERRIDES.size();
        }
    }
}
