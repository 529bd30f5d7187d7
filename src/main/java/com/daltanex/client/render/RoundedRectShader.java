package com.daltanex.client.render;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Vector4i;

/**
 * Draws one rounded rectangle for the config panel's controls: with the rounded_rect core shader
 * (a signed-distance fill) once it is loaded, else with RoundedRectRenderer's triangles. The
 * panel's open and close animation scales everything about the screen centre by renderScale.
 */
public class RoundedRectShader {

    private static ShaderInstance INSTANCE;

    private RoundedRectShader() {}

    public static void setInstance(ShaderInstance shader) {
        INSTANCE = shader;
    }

    public static void render(int x, int y, int w, int h, float radius, int argb, float renderScale) {
        if (w <= 0 || h <= 0) return;
        Window window = Minecraft.m_91087_().m_91268_();
        float cx = window.m_85445_() / 2f;
        float cy = window.m_85446_() / 2f;
        float sx = cx + (x - cx) * renderScale;
        float sy = cy + (y - cy) * renderScale;
        float sw = w * renderScale;
        float sh = h * renderScale;
        float sr = Math.min(radius * renderScale, Math.min(sw, sh) / 2f);
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;

        ShaderInstance shader = INSTANCE;
        if (shader == null) {
            RoundedRectRenderer.renderRoundedRect(sx, sy, sw, sh, sr, sr, sr, sr, new Vector4i(r, g, b, a), 8);
            return;
        }
        RenderSystem.setShader(() -> shader);
        shader.m_173356_("Rect").m_5805_(sx, sy, sw, sh);
        shader.m_173356_("Radius").m_5985_(sr);
        shader.m_173356_("Color").m_5805_(r / 255f, g / 255f, b / 255f, a / 255f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
        buffer.m_5483_(sx, sy + sh, 0).m_5752_();
        buffer.m_5483_(sx + sw, sy + sh, 0).m_5752_();
        buffer.m_5483_(sx + sw, sy, 0).m_5752_();
        buffer.m_5483_(sx, sy, 0).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
    }
}
