package com.daltanex.client.theme;

import java.awt.Color;

/**
 * The panel's colours, derived from one seed colour: its hue, with fixed tones for each role on
 * the dark panel. The theme controls set the seed.
 */
public final class MonetColorScheme {

    public static final int DEFAULT_SEED = 0x3FAAFF;

    private static MonetColorScheme current = fromSeed(DEFAULT_SEED);

    private final int seed;
    private final int primary;
    private final int primaryContainer;
    private final int onPrimaryContainer;
    private final int error;

    private MonetColorScheme(int seed, int primary, int primaryContainer, int onPrimaryContainer, int error) {
        this.seed = seed;
        this.primary = primary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.error = error;
    }

    public static MonetColorScheme current() {
        return current;
    }

    public static void setSeed(int rgb) {
        current = fromSeed(rgb & 0xFFFFFF);
    }

    /** Hue from the seed; saturation kept readable; tones fixed per role. */
    public static MonetColorScheme fromSeed(int rgb) {
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
        float hue = hsb[0];
        float sat = Math.max(0.35f, Math.min(0.75f, hsb[1]));
        return new MonetColorScheme(rgb,
                tone(hue, sat, 0.95f),
                tone(hue, sat, 0.40f),
                tone(hue, sat * 0.35f, 0.98f),
                tone(0.0f, 0.45f, 0.95f));
    }

    private static int tone(float hue, float sat, float brightness) {
        return 0xFF000000 | Color.HSBtoRGB(hue, sat, brightness) & 0xFFFFFF;
    }

    public int seed() { return seed; }

    public int primary() { return primary; }

    public int primaryContainer() { return primaryContainer; }

    public int onPrimaryContainer() { return onPrimaryContainer; }

    public int error() { return error; }
}
