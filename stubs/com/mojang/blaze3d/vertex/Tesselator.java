// Stand-in for Mojang's Tesselator: keeps each drawn batch of the frame for the host to read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Host side: the batches drawn, each a list of vertices as x, y, z, r, g, b, a. */
    public final List<List<float[]>> batches = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    /** Draws what was built. */
    public void m_85914_() {
        batches.add(List.copyOf(builder.vertices));
        builder.vertices.clear();
    }
}
