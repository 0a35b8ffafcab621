/*
 * Holds the vertex and colour float buffers that VertexBatch fills and replaces together.
 */
package com.bratatix.innergarden.layers;

import java.nio.FloatBuffer;

final class FloatBufferPair {
    FloatBuffer vertices;
    FloatBuffer colors;
}
