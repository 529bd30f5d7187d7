// Stand-in host: the level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final Holder<DamageType> PLAYER_ATTACK = new Holder<>(
            ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation("minecraft", "player_attack")),
            new DamageType("player", 0.1f));
    private static final Holder<DamageType> GENERIC = new Holder<>(
            ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation("minecraft", "generic")),
            new DamageType("generic", 0f));

    public DamageSource m_269333_(Player player) { return new DamageSource(PLAYER_ATTACK, player); }

    public DamageSource generic() { return new DamageSource(GENERIC); }
}
