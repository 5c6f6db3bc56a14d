// Stand-in for Mojang's RenderSystem: GPU state, with no GPU here to set.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Every call does nothing here; Minecraft's RenderSystem changes OpenGL state.
 */
public class RenderSystem {
    public static void enableDepthTest() {}
    public static void disableCull() {}
    public static void enableCull() {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void lineWidth(float width) {}
    public static void setShader(Supplier<ShaderInstance> shader) {}
}
