// Stand-in host: a sound at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public record SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
                                  RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation,
                                  double x, double y, double z, boolean relative) implements SoundInstance {
    @Override
    public ResourceLocation getLocation() { return location; }
}
