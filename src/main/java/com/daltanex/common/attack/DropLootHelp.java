/*
 * Drops a living entity's death loot, using a damage source built from player, by calling
 * LivingEntity's dropAllDeathLoot through reflection. It also drops equipment when forceEquipment
 * is set. Nothing happens when the level's f_46443_ flag is set.
 */
package com.daltanex.common.attack;

import java.lang.reflect.Method;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DropLootHelp {
    public static void dropLoot(LivingEntity entity, Player player, boolean forceEquipment) {
        Level level = entity.m_9236_();
        if (level.f_46443_) return;
        try {
            // Looked up by readable name only. If that name is absent at run time, the exception
            // is swallowed and no loot drops, but the equipment step still runs.
            Method method = LivingEntity.class.getDeclaredMethod("dropAllDeathLoot", DamageSource.class);
            method.setAccessible(true);
            method.invoke(entity, level.m_269111_().m_269333_(player));
        } catch (Exception ignored) {}
        if (forceEquipment) {
            try {
                Method method = LivingEntity.class.getDeclaredMethod("dropEquipment");
                method.setAccessible(true);
                method.invoke(entity);
            } catch (Exception ignored) {}
        }
    }
}
