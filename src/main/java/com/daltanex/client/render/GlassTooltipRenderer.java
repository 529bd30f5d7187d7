/*
 * Draws a frosted-glass background for a GUI rectangle. It asks BlurPass for sharp and blurred
 * copies of what lies under the rectangle, then draws one textured quad through the shader held by
 * GlassTooltipShader. If that shader is unset or the capture returned no textures, it draws a
 * tinted rounded rectangle instead. Depth testing is off for the whole call.
 */
package com.daltanex.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Vector4i;

/**
 * 毛玻璃渲染器。
 *
 * 架构：
 *   1. BlurPass.captureAndBlur() → 捕获背景 + 高斯模糊 → sharp/blur 双纹理
 *   2. GlassTooltipShader → 合成：模糊 + 色散高光混合 + 圆角裁剪
 */
public class GlassTooltipRenderer {

    private GlassTooltipRenderer() {}

    /**
     * 渲染毛玻璃提示框背景。
     *
     * @param graphics    GUI 渲染上下文
     * @param x           GUI 坐标系下的左上角 X
     * @param y           GUI 坐标系下的左上角 Y
     * @param w           GUI 坐标系下的宽度
     * @param h           GUI 坐标系下的高度
     * @param cornerRadius 像素圆角半径
     * @param style      毛玻璃样式配置
     */
    public static void render(GuiGraphics graphics, int x, int y, int w, int h,
                               float cornerRadius, GlassWidgetStyle style) {
        if (w <= 0 || h <= 0) return;

        // These tint channels are used only by the fallback; on the shader path, setUniforms
        // unpacks the tint itself.
        int tc = style.tintColor();
        float tr = ((tc >> 16) & 0xFF) / 255.0f;
        float tg = ((tc >> 8) & 0xFF) / 255.0f;
        float tb = (tc & 0xFF) / 255.0f;

        RenderSystem.disableDepthTest();

        // ===== Pass 1: 捕获背景 + 高斯模糊 =====
        BlurResult blurResult = BlurPass.captureAndBlur(x, y, w, h, style.blurRadius());

        // ===== Pass 2: 合成 =====
        ShaderInstance shader = GlassTooltipShader.getInstance();
        // An EMPTY result carries -1 IDs, which this check sends to the fallback.
        if (shader != null && blurResult.sharpTextureId() >= 0 && blurResult.blurTextureId() >= 0) {
            RenderSystem.setShader(() -> shader);

            // Unit 0 gets the unblurred capture and unit 1 the blurred one. Resetting both to 0
            // after the draw keeps them from staying bound for later draws.
            RenderSystem.setShaderTexture(0, blurResult.sharpTextureId());
            RenderSystem.setShaderTexture(1, blurResult.blurTextureId());

            // setUniforms has to run after setShader above and before the quad is uploaded below.
            GlassTooltipShader.setUniforms(x, y, w, h, cornerRadius, style);

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder buffer = tesselator.m_85915_();
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

            // The bottom edge (y + h) takes v1 and the top edge takes v0, matching the V values
            // that BlurPass measures from 1, so the captured background lands upright.
            buffer.m_5483_(x,     y + h, 0).m_7421_(blurResult.u0(), blurResult.v1()).m_5752_();
            buffer.m_5483_(x + w, y + h, 0).m_7421_(blurResult.u1(), blurResult.v1()).m_5752_();
            buffer.m_5483_(x + w, y,     0).m_7421_(blurResult.u1(), blurResult.v0()).m_5752_();
            buffer.m_5483_(x,     y,     0).m_7421_(blurResult.u0(), blurResult.v0()).m_5752_();

            BufferUploader.m_231202_(buffer.m_231175_());

            RenderSystem.disableBlend();
            RenderSystem.setShaderTexture(0, 0);
            RenderSystem.setShaderTexture(1, 0);
        } else {
            // Fallback：shader 未就绪时用纯色圆角背景
            int bgAlpha = 180;
            Vector4i bg = new Vector4i(
                (int)(tr * 255), (int)(tg * 255), (int)(tb * 255), bgAlpha
            );
            RoundedRectRenderer.renderRoundedRect(x, y, w, h,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, bg, 16);
        }

        // Depth testing is switched back on unconditionally, whatever its state before the call.
        RenderSystem.enableDepthTest();
    }
}
