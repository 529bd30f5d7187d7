/*
 * Holds the composite ShaderInstance in a static field and writes one draw's tint, rectangle,
 * corner radius, dispersion, highlight and screen-size values into its uniforms. Until setInstance
 * is called, the field is null, getInstance returns null and setUniforms does nothing.
 */
package com.daltanex.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;

/**
 * 毛玻璃合成 Shader Instance 管理。
 *
 * 持有 ShaderInstance 引用，提供 uniform 设置方法。
 */
public class GlassTooltipShader {

    private static ShaderInstance INSTANCE;

    private GlassTooltipShader() {}

    public static void setInstance(ShaderInstance shader) {
        INSTANCE = shader;
    }

    public static ShaderInstance getInstance() {
        return INSTANCE;
    }

    /**
     * 设置合成 shader 的所有 uniform。
     * 需在调用 RenderSystem.setShader() 之后、绘制几何体之前调用。
     */
    public static void setUniforms(int x, int y, int w, int h,
                                    float cornerRadius, GlassWidgetStyle style) {
        ShaderInstance s = INSTANCE;
        if (s == null) return;

        int tc = style.tintColor();
        float tr = ((tc >> 16) & 0xFF) / 255.0f;
        float tg = ((tc >> 8) & 0xFF) / 255.0f;
        float tb = (tc & 0xFF) / 255.0f;

        // GUI 缩放后的屏幕尺寸
        Minecraft mc = Minecraft.m_91087_();
        float sw = mc.m_91268_().m_85445_();
        float sh = mc.m_91268_().m_85446_();

        // Each safeSet swallows any exception from the lookup or the set, so a missing or misnamed
        // uniform is skipped silently and the remaining ones are still written.
        safeSet(s, "uTint", tr, tg, tb);
        safeSet(s, "uTintAlpha", style.tintAlpha());
        // The single corner radius is sent for all four corners.
        safeSet(s, "uRect", x, y, w, h);
        safeSet(s, "uCornerRadius", cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        safeSet(s, "uDispersion", style.dispersionStrength());
        safeSet(s, "uHighlight", style.highlightThreshold(), style.highlightBrightness());
        safeSet(s, "uOutSize", sw, sh);
    }

    /**
     * The overloads choose the 1-, 2-, 3- or 4-float setter by argument count.
     */
    private static void safeSet(ShaderInstance s, String name, float v1) {
        try { s.m_173356_(name).m_5985_(v1); } catch (Exception ignored) {}
    }

    private static void safeSet(ShaderInstance s, String name, float v1, float v2) {
        try { s.m_173356_(name).m_7971_(v1, v2); } catch (Exception ignored) {}
    }

    private static void safeSet(ShaderInstance s, String name, float v1, float v2, float v3) {
        try { s.m_173356_(name).m_5889_(v1, v2, v3); } catch (Exception ignored) {}
    }

    private static void safeSet(ShaderInstance s, String name, float v1, float v2, float v3, float v4) {
        try { s.m_173356_(name).m_5805_(v1, v2, v3, v4); } catch (Exception ignored) {}
    }
}
