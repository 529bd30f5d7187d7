// Stand-in host: a registry keeping ids and objects both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, T value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override public T getValue(ResourceLocation key) { return byKey.get(key); }
    @Override public ResourceLocation getKey(T value) { return keys.get(value); }
    @Override public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }
    @Override public Collection<T> getValues() { return byKey.values(); }
}
