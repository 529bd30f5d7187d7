package com.daltanex.common.attack;

import java.lang.reflect.Method;

import net.minecraft.world.entity.Entity;

public class FindSetterMethod {
    /**
     * The search walks from the runtime class up to Object, excluding Object itself. It invokes
     * the first declared one-argument method whose lowercased name contains "health" and whose
     * parameter is float, double or int. The int path truncates, so 19.7f becomes 19. A failed
     * invoke is swallowed and the search continues. When nothing matches, nothing happens.
     */
    public static void setHealth(Entity entity, float value) {
        Class<?> clazz = entity.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                String name = method.getName().toLowerCase();
                if (name.contains("health")) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 1) {
                        try {
                            method.setAccessible(true);
                            if (params[0] == float.class) {
                                method.invoke(entity, value);
                                return;
                            } else if (params[0] == double.class) {
                                method.invoke(entity, (double) value);
                                return;
                            } else if (params[0] == int.class) {
                                method.invoke(entity, (int) value);
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
