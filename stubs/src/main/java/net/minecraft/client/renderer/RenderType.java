// Stand-in host: how a batch is drawn: its mode and vertex layout.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines", VertexFormat.Mode.LINES, DefaultVertexFormat.f_166851_);

    private final String name;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;

    private RenderType(String name, VertexFormat.Mode mode, VertexFormat format) {
        this.name = name;
        this.mode = mode;
        this.format = format;
    }

    public static RenderType m_110504_() { return LINES; }

    public VertexFormat.Mode mode() { return mode; }

    public VertexFormat format() { return format; }

    @Override
    public String toString() { return name; }
}
