// Stand-in host: registry keys the mod looks up.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.core.Registry;

public final class Registries {
    public static final ResourceKey<Registry<DamageType>> f_268580_ =
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "damage_type"));
    public static final ResourceKey<Registry<Level>> f_256858_ =
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));

    private Registries() {}
}
