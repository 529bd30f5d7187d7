// Stand-in host: an image in memory, pixels packed as ABGR like the game's.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public NativeImage(Format format, int width, int height, boolean zero) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    public int m_84985_(int x, int y) { return pixels()[y * width + x]; }

    public void m_84988_(int x, int y, int abgr) { pixels()[y * width + x] = abgr; }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    public NativeImage copy() {
        NativeImage c = new NativeImage(Format.RGBA, width, height, false);
        c.pixels = pixels().clone();
        return c;
    }

    @Override
    public void close() { pixels = null; }

    public enum Format { RGBA }
}
