package com.daltanex.common.attack;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a concurrent set of entity ids. Marking twice keeps one entry, and unmarking an absent
 * id does nothing.
 */
public class ForceRemoveSet {
    private static final Set<Integer> FORCE_REMOVED = ConcurrentHashMap.newKeySet();
    
    public static void mark(int entityId) {
        FORCE_REMOVED.add(entityId);
    }
    
    public static void unmark(int entityId) {
        FORCE_REMOVED.remove(entityId);
    }
    
    public static boolean isMarked(int entityId) {
        return FORCE_REMOVED.contains(entityId);
    }
    
    public static int size() {
        return FORCE_REMOVED.size();
    }
}
