package com.daltanex.common.attack;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Each method pushes the same value through a different route. Every method except forceModify
 * swallows its own exceptions.
 */
public class HealthModify {
    private static final UUID HEALTH_MOD_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    
    /**
     * Every synched data item whose current value is a Float gets the given value, not just one
     * entry. This relies on private fields named itemsById and value.
     */
    public static void entityDataModify(LivingEntity entity, float value) {
        try {
            SynchedEntityData data = entity.m_20088_();
            Field itemsById = data.getClass().getDeclaredField("itemsById");
            itemsById.setAccessible(true);
            Int2ObjectMap<?> map = (Int2ObjectMap<?>) itemsById.get(data);
            if (map != null) {
                for (Int2ObjectMap.Entry<?> entry : map.int2ObjectEntrySet()) {
                    Object item = entry.getValue();
                    try {
                        Field valueField = item.getClass().getDeclaredField("value");
                        valueField.setAccessible(true);
                        Object current = valueField.get(item);
                        if (current instanceof Float) {
                            valueField.set(item, value);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
    
    public static void tagModify(LivingEntity entity, float value) {
        try {
            CompoundTag nbt = new CompoundTag();
            entity.m_20240_(nbt);
            nbt.m_128350_("Health", value);
            // Only a ServerPlayer is sent a packet. Its last two arguments are read unchanged from
            // m_36324_.
            if (entity instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetHealthPacket(
                    value, sp.m_36324_().m_38702_(), sp.m_36324_().m_38722_()));
            }
        } catch (Exception ignored) {
        }
    }
    
    public static void attributeModifier(LivingEntity entity, float value) {
        try {
            AttributeInstance attr = entity.m_21051_(Attributes.f_22276_);
            if (attr != null) {
                // Removing any earlier modifier under HEALTH_MOD_UUID first keeps at most one in
                // place. The difference is then measured without it. If m_22115_ gives 20 and
                // value is 5, the new ADDITION modifier is -15.
                attr.m_22120_(HEALTH_MOD_UUID);
                float diff = (float) (value - attr.m_22115_());
                AttributeModifier mod = new AttributeModifier(HEALTH_MOD_UUID, "loli_health_mod",
                    diff, AttributeModifier.Operation.ADDITION);
                attr.m_22125_(mod);
            }
        } catch (Exception ignored) {
        }
    }
    
    /**
     * This sets every float instance field, in the class and all its superclasses, whose
     * lowercased name contains "health" or "hp". A field that rejects the write is skipped.
     */
    public static void traversalModify(LivingEntity entity, float value) {
        Class<?> clazz = entity.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getType() == float.class) {
                    String name = field.getName().toLowerCase();
                    if (name.contains("health") || name.contains("hp")) {
                        try {
                            field.setAccessible(true);
                            field.setFloat(entity, value);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
    
    public static void forceModify(LivingEntity entity, float value) {
        entity.m_21153_(value);
    }
    
    /**
     * forceModify runs first and is the only step that can throw. If it does, none of the later
     * routes run.
     */
    public static void modifyAll(LivingEntity entity, float value) {
        forceModify(entity, value);
        entityDataModify(entity, value);
        tagModify(entity, value);
        attributeModifier(entity, value);
        traversalModify(entity, value);
    }
}
