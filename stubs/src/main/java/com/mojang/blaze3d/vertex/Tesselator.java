// Stand-in host: the shared buffer; end() keeps what was drawn, with the shader then set.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public record Draw(BufferBuilder.Drawn buffer, ShaderInstance shader) {}

    /** Everything drawn so far, for a run to read. */
    public static final List<Draw> DRAWN = new ArrayList<>();

    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() { DRAWN.add(new Draw(builder.finish(), RenderSystem.getShader())); }
}
