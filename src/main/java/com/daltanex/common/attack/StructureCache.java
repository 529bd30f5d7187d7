package com.daltanex.common.attack;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflectively walks an object graph and strips one entity from the maps and collections it can
 * reach. Field lists are cached per class.
 */
public class StructureCache {
    
    public enum FieldType {
        INT2OBJ_MAP,
        LONG2OBJ_MAP,
        MAP,
        COLLECTION,
        NESTED
    }
    
    public record CachedFieldHandle(Field field, VarHandle handle, FieldType type) { }
    
    private static final ConcurrentHashMap<Class<?>, List<CachedFieldHandle>> CACHE = new ConcurrentHashMap<>();
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();
    
    public static List<CachedFieldHandle> getHandles(Class<?> clazz) {
        // discover runs once per class while the entry exists. After that, the same unmodifiable
        // list is shared by all callers.
        return CACHE.computeIfAbsent(clazz, StructureCache::discover);
    }
    
    public static void clear() {
        CACHE.clear();
    }
    
    private static List<CachedFieldHandle> discover(Class<?> rootClass) {
        List<CachedFieldHandle> handles = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        
        // Subclass fields come first. A superclass field whose name was already seen is skipped,
        // so shadowed fields are never visited.
        for (Class<?> clazz = rootClass; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field f : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (seen.contains(f.getName())) continue;
                seen.add(f.getName());
                
                FieldType type = classifyField(f);
                if (type == null) continue;
                
                try {
                    // If no VarHandle can be made, the Field is kept with a null handle and read
                    // reflectively. A failed setAccessible is ignored, so that later read may
                    // throw, and the field is then skipped.
                    VarHandle handle = LOOKUP.unreflectVarHandle(f);
                    handles.add(new CachedFieldHandle(f, handle, type));
                } catch (IllegalAccessException e) {
                    try { f.setAccessible(true); } catch (Exception x) { }
                    handles.add(new CachedFieldHandle(f, null, type));
                }
            }
        }
        
        return Collections.unmodifiableList(handles);
    }
    
    private static FieldType classifyField(Field f) {
        Class<?> type = f.getType();
        
        // The order matters. The fastutil map interfaces also extend Map, so they must be tested
        // before the generic Map case.
        if (Int2ObjectMap.class.isAssignableFrom(type)) {
            return FieldType.INT2OBJ_MAP;
        }
        if (Long2ObjectMap.class.isAssignableFrom(type)) {
            return FieldType.LONG2OBJ_MAP;
        }
        if (Map.class.isAssignableFrom(type)) {
            return FieldType.MAP;
        }
        if (Collection.class.isAssignableFrom(type)) {
            return FieldType.COLLECTION;
        }
        
        // Any type that is neither a map nor a collection, and not excluded below, becomes NESTED
        // and is recursed into.
        if (isPrimitiveOrInfra(type)) return null;
        
        return FieldType.NESTED;
    }
    
    private static boolean isPrimitiveOrInfra(Class<?> type) {
        if (type.isPrimitive()) return true;
        if (type == String.class) return true;
        if (Number.class.isAssignableFrom(type)) return true;
        if (Boolean.class.isAssignableFrom(type)) return true;
        if (type.isEnum()) return true;
        // Arrays are excluded, so entities held only in arrays are never reached.
        if (type.isArray()) return true;
        
        String name = type.getName();
        if (name.startsWith("java.lang.")) return true;
        if (name.startsWith("java.util.")) return true;
        if (name.startsWith("it.unimi.dsi.fastutil")) return true;
        if (name.startsWith("net.minecraft.nbt")) return true;
        if (name.startsWith("net.minecraft.core")) return true;
        
        return false;
    }
    
    /**
     * maxDepth bounds the recursion. A value of 3 visits the root plus NESTED fields two levels
     * below it, and 0 or less does nothing. Reference cycles are stopped only by this depth.
     */
    public static void cleanFromObject(Object root, Object entity, int entityId, UUID uuid, int maxDepth) {
        if (root == null || maxDepth <= 0) return;
        
        for (CachedFieldHandle h : getHandles(root.getClass())) {
            Object val;
            try {
                val = h.handle() != null ? h.handle().get(root) : h.field().get(root);
            } catch (Exception e) {
                continue;
            }
            if (val == null) continue;
            
            switch (h.type()) {
                case INT2OBJ_MAP -> {
                    Int2ObjectMap<?> map = (Int2ObjectMap<?>) val;
                    map.remove(entityId);
                }
                case LONG2OBJ_MAP -> {
                    Long2ObjectMap<?> lmap = (Long2ObjectMap<?>) val;
                    // Long2ObjectMap values are not recursed into. Each one goes to
                    // cleanSectionStorage instead.
                    for (Object v : lmap.values()) {
                        cleanSectionStorage(v, entity, entityId);
                    }
                }
                case MAP -> {
                    Map<?, ?> map = (Map<?, ?>) val;
                    // Removal is tried with the entity, its UUID and its boxed id as keys. Maps
                    // that reject a key type throw, and that is ignored.
                    try { map.remove(entity); } catch (Exception ignored) { }
                    try { map.remove(uuid); } catch (Exception x) { }
                    try { map.remove(entityId); } catch (Exception x) { }
                    
                    // This goes only one level into the values: collections lose the entity,
                    // Int2ObjectMaps lose the id. Other value types are not visited.
                    for (Object v : map.values()) {
                        try {
                            if (v instanceof Collection<?> c) {
                                c.remove(entity);
                            } else if (v instanceof Int2ObjectMap<?> m) {
                                m.remove(entityId);
                            }
                        } catch (Exception ignored) { }
                    }
                }
                case COLLECTION -> {
                    Collection<?> col = (Collection<?>) val;
                    try { col.remove(entity); } catch (Exception ignored) { }
                }
                case NESTED -> {
                    try {
                        cleanFromObject(val, entity, entityId, uuid, maxDepth - 1);
                    } catch (Exception ignored) { }
                }
            }
        }
    }
    
    // Removes the entity from every ClassInstanceMultiMap held by a section's fields
    private static void cleanSectionStorage(Object section, Object entity, int entityId) {
        if (section == null) return;
        
        // Every declared field up the section's class chain is read. An exception abandons only
        // the field it came from.
        for (Class<?> sClass = section.getClass(); sClass != null && sClass != Object.class; sClass = sClass.getSuperclass()) {
            for (Field sf : sClass.getDeclaredFields()) {
                try {
                    sf.setAccessible(true);
                    Object sval = sf.get(section);
                    if (sval == null) continue;
                    
                    if (sval.getClass().getName().contains("ClassInstanceMultiMap")) {
                        for (Class<?> cmClass = sval.getClass(); cmClass != null && cmClass != Object.class; cmClass = cmClass.getSuperclass()) {
                            for (Field cmf : cmClass.getDeclaredFields()) {
                                cmf.setAccessible(true);
                                Object cmVal = cmf.get(sval);
                                if (cmVal instanceof Map<?, ?> m) {
                                    for (Object list : m.values()) {
                                        if (list instanceof Collection<?> c) {
                                            c.remove(entity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) { }
            }
        }
    }
}
