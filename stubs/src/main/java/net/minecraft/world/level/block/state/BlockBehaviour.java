// Stand-in host: block settings the mod sets.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public MapColor mapColor;
        public float destroyTime, explosionResistance;
        public SoundType soundType;
        public boolean requiresCorrectTool;
        public boolean canOcclude = true;
        public ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        public Properties m_60913_(float destroyTime, float resistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = resistance;
            return this;
        }

        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        public Properties m_60999_() { this.requiresCorrectTool = true; return this; }

        public Properties m_60955_() { this.canOcclude = false; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
    }
}
