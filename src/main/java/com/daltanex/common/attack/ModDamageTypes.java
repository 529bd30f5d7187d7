package com.daltanex.common.attack;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ModDamageTypes {
    /**
     * The key is lolipickaxe:loli_kill in the damage type registry. Both factories look it up in
     * the level's registry on every call.
     */
    public static final ResourceKey<DamageType> LOLI_KILL =
        ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("lolipickaxe", "loli_kill"));
    
    public static DamageSource loliKill(Level level) {
        return new DamageSource(level.m_9598_()
            .m_175515_(Registries.f_268580_)
            .m_246971_(LOLI_KILL));
    }
    
    public static DamageSource loliKill(Level level, Entity attacker) {
        return new DamageSource(level.m_9598_()
            .m_175515_(Registries.f_268580_)
            .m_246971_(LOLI_KILL), attacker);
    }
    
    /**
     * This matches on the key alone. Sources from either factory count, with or without an
     * attacker.
     */
    public static boolean isLoliKill(DamageSource source) {
        return source.m_276093_(LOLI_KILL);
    }
}
