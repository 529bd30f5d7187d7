/*
 * A mutable set of look settings read by GlassTooltipRenderer and GlassTooltipShader. Each builder
 * method changes this instance and returns it, so calls chain. Tint alpha, dispersion and
 * highlight values are clamped to 0..1, blur radius is only kept non-negative, and shadow values
 * are not checked at all. Fields not set through a builder keep the defaults declared here.
 */
package com.daltanex.client.render;

/**
 * 毛玻璃视觉样式配置。
 * <p>
 * 纯配置对象，所有项均提供默认值。
 * 使用链式 Builder 语法创建实例。
 * </p>
 *
 * <b>示例：</b>
 * <pre>
 * new GlassWidgetStyle()
 *     .tint(0x1A0033, 0.22f)
 *     .blurRadius(4)
 *     .shadow(30, 0.35f, 0.0f, 2.0f)
 *     .shadowColor(0xFFFFFFFF, 0.6f)
 *     .dispersionStrength(0.5f)
 *     .highlight(0.7f, 0.3f)
 * </pre>
 */
public class GlassWidgetStyle {

    // ===== 染色 =====
    private int tintColor = 0x000000;
    /**
     * Defaults to 0, and tint() keeps it within 0..1, so 1.4 is stored as 1.
     */
    private float tintAlpha = 0.0f;

    // ===== 高斯模糊 =====
    private int blurRadius = 12;

    // ===== 阴影 =====
    private float shadowExpand = 30.0f;
    /**
     * The shadow settings are stored exactly as passed to shadow() and shadowColor(), with no
     * range check.
     */
    private float shadowFactor = 0.25f;
    private float shadowOffsetX = 0.0f;
    private float shadowOffsetY = 2.0f;
    private int shadowColor = 0x000000;
    private float shadowColorAlpha = 1.0f;

    // ===== 色散高光 =====
    private float dispersionStrength = 0.5f;
    /**
     * highlight() clamps both values to 0..1, so 1.5 and -0.2 become 1 and 0.
     */
    private float highlightThreshold = 0.7f;
    private float highlightBrightness = 0.3f;

    // ===================== Builder =====================

    /** 设置毛玻璃染色，alpha 限制在 0~1 */
    public GlassWidgetStyle tint(int color, float alpha) {
        this.tintColor = color;
        this.tintAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    /** 设置高斯模糊半径 */
    public GlassWidgetStyle blurRadius(int radius) {
        // Only negatives are rejected here. BlurPass later raises 0 to 1 and caps at 32, so the
        // default of 12 gets two passes and 16 or more gets three.
        this.blurRadius = Math.max(0, radius);
        return this;
    }

    /** 设置阴影参数 */
    public GlassWidgetStyle shadow(float expand, float opacity, float offsetX, float offsetY) {
        this.shadowExpand = expand;
        this.shadowFactor = opacity;
        this.shadowOffsetX = offsetX;
        this.shadowOffsetY = offsetY;
        return this;
    }

    /** 设置阴影颜色和透明度 */
    public GlassWidgetStyle shadowColor(int color, float alpha) {
        this.shadowColor = color;
        this.shadowColorAlpha = alpha;
        return this;
    }

    /** 设置色散强度 */
    public GlassWidgetStyle dispersionStrength(float strength) {
        this.dispersionStrength = Math.max(0f, Math.min(1f, strength));
        return this;
    }

    /** 设置高光参数 */
    public GlassWidgetStyle highlight(float threshold, float brightness) {
        this.highlightThreshold = Math.max(0f, Math.min(1f, threshold));
        this.highlightBrightness = Math.max(0f, Math.min(1f, brightness));
        return this;
    }

    // ===================== Getters =====================

    public int tintColor() { return tintColor; }
    public float tintAlpha() { return tintAlpha; }
    public int blurRadius() { return blurRadius; }
    public float shadowExpand() { return shadowExpand; }
    public float shadowFactor() { return shadowFactor; }
    public float shadowOffsetX() { return shadowOffsetX; }
    public float shadowOffsetY() { return shadowOffsetY; }
    public int shadowColor() { return shadowColor; }
    public float shadowColorAlpha() { return shadowColorAlpha; }
    public float dispersionStrength() { return dispersionStrength; }
    public float highlightThreshold() { return highlightThreshold; }
    public float highlightBrightness() { return highlightBrightness; }

    // ===================== 萝莉预设 =====================

    private static final GlassWidgetStyle LOLI_DEFAULT = new GlassWidgetStyle()
        .tint(0x1A0033, 0.22f)
        .blurRadius(4)
        .shadow(30, 0.35f, 0.0f, 2.0f)
        .shadowColor(0xFFFFFFFF, 0.6f)
        .dispersionStrength(0.5f)
        .highlight(0.7f, 0.3f);

    /**
     * Returns one shared instance, not a copy, so calling a builder method on the result changes
     * the preset for every later caller. The preset's blur radius of 4 means two blur passes.
     */
    public static GlassWidgetStyle loliDefault() {
        return LOLI_DEFAULT;
    }
}
