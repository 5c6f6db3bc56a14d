// Stand-in for Mojang's VertexFormat: only the mode this mod draws with.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only QUADS here; Minecraft's Mode also has lines, triangles and others.
     */
    public enum Mode { QUADS }
}
