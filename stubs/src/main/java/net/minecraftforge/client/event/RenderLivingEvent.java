// Stand-in host: fired before a living entity is drawn; cancelling skips it.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;

    public RenderLivingEvent(T entity) { this.entity = entity; }

    public T getEntity() { return entity; }

    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity) { super(entity); }
    }
}
