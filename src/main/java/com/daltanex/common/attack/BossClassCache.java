/*
 * Caches, per entity class, whether any instance field in the class or its superclasses has a type
 * name ending in ServerBossEvent or CustomBossEvent, and VarHandles for those fields.
 * hasBossFields scans a class once and records the answer in two concurrent sets.
 * getBossFieldHandles consults that answer first and builds the handle list lazily on first
 * request. clear empties all three caches, after which every class is scanned again.
 */
package com.daltanex.common.attack;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BossClassCache {

    /**
     * Holds the classes whose scan found a boss field. It is only meaningful for classes that are
     * also in CHECKED_CLASSES.
     */
    private static final Set<Class<?>> HAS_BOSS_FIELDS = ConcurrentHashMap.newKeySet();
    private static final Set<Class<?>> CHECKED_CLASSES = ConcurrentHashMap.newKeySet();
    /**
     * Filled per class by collectHandles on first request. A class whose fields all fail to
     * unreflect maps to an empty list and is not retried until clear.
     */
    private static final Map<Class<?>, List<VarHandle>> BOSS_FIELD_HANDLES = new ConcurrentHashMap<>();
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    public static boolean hasBossFields(Class<?> entityClass) {
        // Concurrent first calls for one class may each run the scan. Both reach the same answer,
        // so the duplicate work does no harm.
        if (CHECKED_CLASSES.contains(entityClass)) return HAS_BOSS_FIELDS.contains(entityClass);
        boolean found = discoverBossFields(entityClass);
        // Added to the boss set first, so a class already marked checked always reads right.
        if (found) HAS_BOSS_FIELDS.add(entityClass);
        CHECKED_CLASSES.add(entityClass);
        return found;
    }

    public static List<VarHandle> getBossFieldHandles(Class<?> entityClass) {
        if (!hasBossFields(entityClass)) return Collections.emptyList();
        return BOSS_FIELD_HANDLES.computeIfAbsent(entityClass, BossClassCache::collectHandles);
    }

    public static void clear() {
        HAS_BOSS_FIELDS.clear();
        CHECKED_CLASSES.clear();
        BOSS_FIELD_HANDLES.clear();
    }

    private static boolean discoverBossFields(Class<?> clazz) {
        // Walks from clazz up to, but not including, Object. Matching is by type-name suffix, so a
        // field declared with a type whose name ends differently is not matched, whatever it
        // holds.
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field f : current.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                String typeName = f.getType().getName();
                if (typeName.endsWith("ServerBossEvent") || typeName.endsWith("CustomBossEvent")) return true;
            }
        }
        return false;
    }

    private static List<VarHandle> collectHandles(Class<?> clazz) {
        List<VarHandle> handles = new ArrayList<>();
        // Uses the same walk and match as discoverBossFields, so the handles come in order: fields
        // of the class itself first, then each superclass.
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field f : current.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                String typeName = f.getType().getName();
                if (typeName.endsWith("ServerBossEvent") || typeName.endsWith("CustomBossEvent")) {
                    try { handles.add(LOOKUP.unreflectVarHandle(f)); }
                    catch (IllegalAccessException e) {
                        // A field this lookup may not reach, such as a private one, is reached
                        // through a lookup with private access to its own class.
                        try {
                            // If the private lookup also fails, the field is skipped. The list can
                            // then hold fewer handles than discoverBossFields found.
                            f.setAccessible(true);
                            handles.add(MethodHandles.privateLookupIn(current, LOOKUP).unreflectVarHandle(f));
                        } catch (Exception e2) {}
                    }
                }
            }
        }
        return handles;
    }
}
