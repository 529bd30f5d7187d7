/*
 * Static helpers that mix, pick from a gradient, and scale 0xRRGGBB colours. The blend and scale
 * results always drop the top byte.
 */
package com.daltanex.client.render;

import java.util.List;

import net.minecraft.util.Mth;

/**
 * 颜色工具类
 * 提供颜色插值、渐变和颜色调整功能
 */
public class ColorUtils {

    /**
     * 在两个颜色之间进行插值
     *
     * @param color1 起始颜色
     * @param color2 结束颜色
     * @param progress 插值进度 (0-1)
     * @return 插值结果颜色
     */
    public static int interpolateColor(int color1, int color2, float progress) {
        // Channels are mixed separately and truncated toward zero, so 0x000000 to 0xFF0000 at 0.5
        // gives red 127, which is 0x7F0000.
        progress = Mth.m_14036_(progress, 0f, 1f);

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b;
    }

    /**
     * 从多色渐变中获取指定位置的颜色
     *
     * @param colors 颜色列表
     * @param progress 渐变进度 (0-1)
     * @return 对应位置的渐变颜色
     */
    public static int getColorFromGradient(List<Integer> colors, float progress) {
        // An empty list gives white, and a single colour is returned as is, top byte included.
        if (colors.isEmpty()) return 0xFFFFFF;
        if (colors.size() == 1) return colors.get(0);

        // The cap of 0.999 keeps index below the last colour so that index + 1 stays in range.
        // With three colours, progress 1 gives 1.998, index 1 and fraction 0.998.
        progress = Mth.m_14036_(progress, 0f, 0.999f);
        float scaledProgress = progress * (colors.size() - 1);
        int index = (int) scaledProgress;
        float fraction = scaledProgress - index;

        if (index >= colors.size() - 1) {
            return colors.get(colors.size() - 1);
        }

        return interpolateColor(colors.get(index), colors.get(index + 1), fraction);
    }

    /**
     * 调整颜色亮度
     *
     * @param color 原始颜色
     * @param brightness 亮度因子 (0-2)
     * @return 调整后的颜色
     */
    public static int adjustColorBrightness(int color, float brightness) {
        // A channel of 200 at brightness 1.5 gives 300, which is clamped to 255, and brightness 0
        // gives black.
        brightness = Mth.m_14036_(brightness, 0f, 2f);

        int r = (int) (((color >> 16) & 0xFF) * brightness);
        int g = (int) (((color >> 8) & 0xFF) * brightness);
        int b = (int) ((color & 0xFF) * brightness);

        r = Math.min(255, Math.max(0, r));
        g = Math.min(255, Math.max(0, g));
        b = Math.min(255, Math.max(0, b));

        return (r << 16) | (g << 8) | b;
    }
}
