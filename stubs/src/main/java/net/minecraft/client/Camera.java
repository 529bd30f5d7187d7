// Stand-in host: the camera: position and view angles.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position = Vec3.ZERO;
    public float xRot, yRot;

    public Vec3 m_90583_() { return position; }

    public float m_90589_() { return xRot; }

    public float m_90590_() { return yRot; }
}
