// Stand-in for Minecraft's ShaderInstance: a GPU program, nothing to hold here.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
