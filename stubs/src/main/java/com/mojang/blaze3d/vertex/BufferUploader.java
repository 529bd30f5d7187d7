// Stand-in host: "draws" a finished buffer: keeps it with the render state it was drawn with
// (shader and its uniform values, bound textures, shader colour), for a run to read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    public record Draw(BufferBuilder.RenderedBuffer buffer, String shader, Map<String, float[]> uniforms,
                       int[] textures, float[] shaderColor) {}

    public static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {}

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        ShaderInstance shader = RenderSystem.getShader();
        DRAWN.add(new Draw(buffer, shader == null ? null : shader.getName(),
                shader == null ? Map.of() : shader.uniformValues(),
                new int[] {RenderSystem.getShaderTexture(0), RenderSystem.getShaderTexture(1)},
                RenderSystem.getShaderColor()));
    }
}
