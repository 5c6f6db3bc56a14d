// Stand-in for Minecraft's Camera: at the local player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final double EYE_HEIGHT = 1.62;
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Always standing eye height, unlike Minecraft's camera.
     */
    public Vec3 m_90583_() {
        Vec3 feet = minecraft.f_91074_.m_20182_();
        return new Vec3(feet.f_82479_, feet.f_82480_ + EYE_HEIGHT, feet.f_82481_);
    }
}
