// Stand-in host: how an entity tells the level's containers it moved or went away.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback NONE = reason -> {};

    void onRemove(Entity.RemovalReason reason);
}
