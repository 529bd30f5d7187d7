package com.daltanex.client.render;

import java.util.List;

/**
 * A colour gradient: its kind (how RoundedRectRenderer maps a point to progress) and its colours.
 * ANIMATED and BORDER_CIRCULAR gradients run along with time, one lap every period.
 */
public class GradientConfig {

    public enum GradientType { HORIZONTAL, VERTICAL, RADIAL, ANIMATED, BORDER_CIRCULAR }

    private final GradientType type;
    private final List<Integer> colors;
    private final long periodMs;

    public GradientConfig(GradientType type, List<Integer> colors, long periodMs) {
        this.type = type;
        this.colors = List.copyOf(colors);
        this.periodMs = Math.max(1, periodMs);
    }

    public GradientType getType() {
        return type;
    }

    /** The opaque colour at progress 0..1, shifted by time for the moving kinds. */
    public int getColorAt(float progress, long time) {
        if (type == GradientType.ANIMATED || type == GradientType.BORDER_CIRCULAR) {
            progress = (progress + (time % periodMs) / (float) periodMs) % 1f;
        }
        return 0xFF000000 | ColorUtils.getColorFromGradient(colors, progress);
    }
}
