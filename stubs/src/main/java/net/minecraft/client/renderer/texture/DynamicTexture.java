// Stand-in host: a texture made from an image; keeps a copy of its pixels under its id.
package net.minecraft.client.renderer.texture;

import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private NativeImage pixels;

    public DynamicTexture(NativeImage image) { this.pixels = image.copy(); }

    public int m_117963_() { return id; }

    /** Null once closed. */
    public NativeImage getPixels() { return pixels; }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
