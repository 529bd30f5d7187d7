// Stand-in host: a shader uniform; keeps the values set on it.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, int count) {
        this.name = name;
        this.values = new float[count];
    }

    public String getName() { return name; }

    public float[] values() { return values.clone(); }

    public void m_5985_(float a) { set(a); }

    public void m_7971_(float a, float b) { set(a, b); }

    public void m_5889_(float a, float b, float c) { set(a, b, c); }

    public void m_5805_(float a, float b, float c, float d) { set(a, b, c, d); }

    private void set(float... v) {
        if (v.length > values.length) throw new IllegalArgumentException(name + " takes " + values.length + " values");
        System.arraycopy(v, 0, values, 0, v.length);
    }
}
