// Stand-in host: a sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    static RandomSource m_235150_() { return RandomSource.create(); }

    enum Attenuation { NONE, LINEAR }
}
