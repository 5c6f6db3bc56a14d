// Stand-in for Minecraft's GameRenderer: its camera and the position-colour shader.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();
    private final Camera camera;

    public GameRenderer(Minecraft minecraft) {
        camera = new Camera(minecraft);
    }

    public Camera m_109153_() { return camera; }

    /**
     * An empty shader object here, not a compiled GPU program.
     */
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
}
