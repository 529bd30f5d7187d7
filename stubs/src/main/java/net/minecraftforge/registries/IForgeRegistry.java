// Stand-in host: a Forge registry of game objects.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation key, T value);

    T getValue(ResourceLocation key);

    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation key);

    Collection<T> getValues();
}
