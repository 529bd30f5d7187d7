// Stand-in host: records the vertices it is given (transformed position, colour, texture
// coordinates, normal) instead of uploading them; what BufferUploader draws is kept in its list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
    /** One vertex: position, colour (r, g, b, a in 0..1), texture coordinates and normal. */
    public static final class Vertex {
        public float x, y, z, r = 1, g = 1, b = 1, a = 1, u, v, nx, ny, nz;
    }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {}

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
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(p.x, p.y, p.z);
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        if (vertices == null) throw new IllegalStateException("Not building!");
        current = new Vertex();
        current.x = (float) x;
        current.y = (float) y;
        current.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return m_85950_(r / 255f, g / 255f, b / 255f, a / 255f); }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        current.r = r;
        current.g = g;
        current.b = b;
        current.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normalMatrix, float x, float y, float z) {
        Vector3f n = normalMatrix.transform(new Vector3f(x, y, z));
        return m_5601_(n.x, n.y, n.z);
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        current.nx = x;
        current.ny = y;
        current.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = null;
    }

    public RenderedBuffer m_231175_() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        RenderedBuffer done = new RenderedBuffer(mode, format, vertices);
        vertices = null;
        return done;
    }
}
