// Stand-in host: a texture made from an image; keeps a copy of its pixels under its id.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private static final Map<Integer, DynamicTexture> BY_ID = new ConcurrentHashMap<>();

    private final int id = NEXT_ID.getAndIncrement();
    private NativeImage pixels;

    public DynamicTexture(NativeImage image) {
        this.pixels = image.copy();
        BY_ID.put(id, this);
    }

    /** The live texture with that id, or null once it was closed. */
    public static DynamicTexture byId(int id) { return BY_ID.get(id); }

    public int m_117963_() { return id; }

    /** Null once closed. */
    public NativeImage getPixels() { return pixels; }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
        BY_ID.remove(id);
    }
}
