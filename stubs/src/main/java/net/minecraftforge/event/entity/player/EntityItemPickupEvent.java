// Stand-in host: a player is about to pick up an item; cancelling stops the pickup.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;

public class EntityItemPickupEvent extends EntityEvent {
    private final ItemEntity item;

    public EntityItemPickupEvent(Player player, ItemEntity item) {
        super(player);
        this.item = item;
    }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    public ItemEntity getItem() { return item; }
}
