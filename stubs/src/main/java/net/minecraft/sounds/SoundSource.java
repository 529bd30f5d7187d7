// Stand-in host: sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, PLAYERS, HOSTILE, NEUTRAL, BLOCKS }
