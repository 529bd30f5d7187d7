package com.daltanex.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityLoader {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lolipickaxe");

    public static final RegistryObject<EntityType<LoliLightningBolt>> LOLI_LIGHTNING_BOLT = ENTITY_TYPES.register("loli_lightning_bolt",
            () -> EntityType.Builder.<LoliLightningBolt>m_20704_(LoliLightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("loli_lightning_bolt"));
}
