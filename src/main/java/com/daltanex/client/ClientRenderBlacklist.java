/*
 * Holds a process-wide set of entity ids in a concurrent key set, so adds, removes and lookups
 * from different threads need no locking. ClientEvents checks it each frame to skip rendering
 * those entities.
 */
package com.daltanex.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ClientRenderBlacklist {
    private static final Set<Integer> BLACKLIST = ConcurrentHashMap.newKeySet();
    
    public static void add(int entityId) {
        BLACKLIST.add(entityId);
    }
    
    public static void remove(int entityId) {
        BLACKLIST.remove(entityId);
    }
    
    public static boolean contains(int entityId) {
        return BLACKLIST.contains(entityId);
    }
    
    public static int size() {
        return BLACKLIST.size();
    }
    
    public static void clear() {
        BLACKLIST.clear();
    }
}
