// Stand-in host: the main framebuffer: the window's default one.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int f_83915_;
    public int f_83916_;

    public RenderTarget(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
    }

    /** The default framebuffer is the only one, so it is always the one bound. */
    public void m_83956_() {}

    public void m_83963_() {}
}
