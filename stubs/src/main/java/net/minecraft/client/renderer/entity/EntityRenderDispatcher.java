// Stand-in host: knows the camera's orientation, for billboards.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Camera camera;

    public EntityRenderDispatcher(Camera camera) { this.camera = camera; }

    public Quaternionf m_253208_() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-camera.m_90590_()), (float) Math.toRadians(camera.m_90589_()), 0);
    }
}
