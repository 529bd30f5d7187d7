// Stand-in host: a section's entities grouped by class; every list is also reachable from the
// base class's list (one list object per class, the base one holding all).
package net.minecraft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassInstanceMultiMap<T> {
    private final Map<Class<?>, List<T>> byClass = new HashMap<>();
    private final Class<T> baseClass;
    private final List<T> allInstances = new ArrayList<>();

    public ClassInstanceMultiMap(Class<T> baseClass) {
        this.baseClass = baseClass;
        byClass.put(baseClass, allInstances);
    }

    public void add(T t) {
        for (Class<?> c = t.getClass(); c != null && baseClass.isAssignableFrom(c); c = c.getSuperclass()) {
            byClass.computeIfAbsent(c, k -> new ArrayList<>()).add(t);
        }
    }

    public boolean remove(T t) {
        boolean removed = false;
        for (List<T> list : byClass.values()) removed |= list.remove(t);
        return removed;
    }

    public List<T> getAllInstances() { return allInstances; }
}
