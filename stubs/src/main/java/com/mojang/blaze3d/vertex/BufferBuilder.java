// Stand-in host: records the vertices it is given (transformed position, colour, normal) instead
// of uploading them; a run reads them from Tesselator's drawn list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
    /** One vertex: position, colour (r, g, b, a in 0..1) and normal. */
    public static final class Vertex {
        public float x, y, z, r = 1, g = 1, b = 1, a = 1, nx, ny, nz;
    }

    public record Drawn(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {}

    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices;
    private Vertex current;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (vertices != null) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
    }

    public boolean building() { return vertices != null; }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1f));
        current = new Vertex();
        current.x = v.x;
        current.y = v.y;
        current.z = v.z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current.r = r / 255f;
        current.g = g / 255f;
        current.b = b / 255f;
        current.a = a / 255f;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normalMatrix, float x, float y, float z) {
        Vector3f n = normalMatrix.transform(new Vector3f(x, y, z));
        current.nx = n.x;
        current.ny = n.y;
        current.nz = n.z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = null;
    }

    Drawn finish() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        Drawn drawn = new Drawn(mode, format, vertices);
        vertices = null;
        return drawn;
    }
}
