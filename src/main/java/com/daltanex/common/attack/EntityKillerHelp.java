package com.daltanex.common.attack;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class EntityKillerHelp {
    public static void killAndRemove(Entity entity, Player player) {
        // An entity for which m_213877_ already holds is left alone, so repeated calls do nothing
        // after the first removal.
        if (entity.m_213877_()) {
            return;
        }
        entity.m_6074_();
        entity.m_146850_(GameEvent.f_223707_);
        entity.m_142687_(Entity.RemovalReason.KILLED);
        // This is the fallback. It runs only when m_213877_ is still false after the KILLED
        // removal.
        if (!entity.m_213877_()) {
            entity.m_142467_(Entity.RemovalReason.KILLED);
            entity.m_146870_();
        }
    }
    
    /**
     * Nothing is scheduled on the client side, where level.f_46443_ is true. The player argument
     * is not used.
     */
    public static void tickDeath(Entity entity, Player player) {
        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }
        // Waits about 25 ticks for the entity to go away, then forces its removal on the server thread
        new Thread(() -> {
            try {
                // There are 25 checks 50 ms apart, roughly 1.25 seconds. An interrupt ends the
                // thread without forcing removal.
                for (int i = 0; i < 25; i++) {
                    if (entity.m_213877_()) return;
                    Thread.sleep(50);
                }
                level.m_7654_().execute(() -> {
                    if (!entity.m_213877_()) {
                        entity.m_142467_(Entity.RemovalReason.KILLED);
                        entity.m_146870_();
                    }
                });
            } catch (InterruptedException ignored) {}
        }, "loli-tickdeath-" + entity.m_19879_()).start();
    }
    
    public static void invalidateAndRemove(Entity entity) {
        entity.m_6034_(Double.NaN, Double.NaN, Double.NaN);
        entity.m_142467_(Entity.RemovalReason.DISCARDED);
        entity.m_146870_();
    }
}
