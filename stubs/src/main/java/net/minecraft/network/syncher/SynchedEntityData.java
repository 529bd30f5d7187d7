// Stand-in host: an entity's synced values by id (the entity's health lives here).
package net.minecraft.network.syncher;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class SynchedEntityData {
    private final Int2ObjectMap<DataItem<?>> itemsById = new Int2ObjectOpenHashMap<>();

    public <T> void define(int id, T value) { itemsById.put(id, new DataItem<>(value)); }

    @SuppressWarnings("unchecked")
    public <T> T get(int id) { return ((DataItem<T>) itemsById.get(id)).value; }

    @SuppressWarnings("unchecked")
    public <T> void set(int id, T value) { ((DataItem<T>) itemsById.get(id)).value = value; }

    public static class DataItem<T> {
        private T value;

        DataItem(T value) { this.value = value; }
    }
}
