// Stand-in for Mojang's BufferBuilder: keeps each vertex's transformed position and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    /** Each vertex as x, y, z, r, g, b, a. */
    final List<float[]> vertices = new ArrayList<>();
    private float[] vertex;

    /** Begins a batch. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        // Mode and format are ignored here; each vertex holds position and colour only.
        vertices.clear();
    }

    /** A vertex at the position times the matrix. */
    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, z));
        vertex = new float[] { at.x, at.y, at.z, 1, 1, 1, 1 };
        return this;
    }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        vertex[3] = r;
        vertex[4] = g;
        vertex[5] = b;
        vertex[6] = a;
        return this;
    }

    /** Ends the vertex. */
    public void m_5752_() {
        vertices.add(vertex);
    }
}
