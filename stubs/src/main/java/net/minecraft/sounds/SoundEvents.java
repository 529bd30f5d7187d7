// Stand-in host: the vanilla sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12275_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.player.attack.crit"));

    private SoundEvents() {}
}
