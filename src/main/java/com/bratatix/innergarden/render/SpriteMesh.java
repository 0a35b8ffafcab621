/*
 * Builds a vertex strip from two runs of x,y point pairs derived from the segment count, corner
 * count and cell size, and keeps each build as a ColoredQuad chunk. buildChunk computes the
 * points, packs them into one direct float buffer and adds a chunk; collectChunks copies the
 * chunks out and destroy releases and drops them, each while holding the chunks lock.
 */
package com.bratatix.innergarden.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class SpriteMesh {
    private int segments;
    private int corners;
    private int width;
    private int height;

    private float[] texCoords;

    private List chunks = new ArrayList();

    public SpriteMesh(int segments, int corners, int width, int height, float[] texCoords) {
        this.segments = segments;
        this.corners = corners;
        this.width = width;
        this.height = height;
        this.texCoords = texCoords;
    }

    public final void buildChunk(GL11 gl) {
        final ArrayList list = new ArrayList();

        float x1;
        float y1;
        float y2;
        float x2;
        boolean isCornerOdd = (corners & 0x1) != 0;
        int segments = this.segments;
        // iceil is half the corners rounded up and the floor taken later is rounded down, so
        // corners 3 gives 2 and 1, corners 2 gives 1 and 1.
        int iceil = (int) Math.ceil(corners / 2F);

        y1 = 0.0f;
        x2 = 0.0f;
        // width/2 and height/2 are integer divisions, so a width of 11 gives 5 here and in every
        // half step below.
        x1 = width / 2;
        y2 = height / 2;

        float dx1 = width;
        float dy1 = 0;
        float dx2 = 0;
        float dy2 = height;
        // Each pass appends one pair of points. The first steps by width, switches to a half-cell
        // diagonal after pass segments-1 and to height steps after pass segments+1; the second
        // steps by height, then diagonal, then width. With segments 2, corners 2 and 10x10 cells
        // the pairs are (5,0)(0,5), (15,0)(5,10), (20,5)(10,15), (25,10)(20,15).
        for (int count = 0; count < segments + iceil + 1; count++) {
            list.add(x1);
            list.add(y1);
            list.add(x2);
            list.add(y2);

            if (count == segments - 1) {
                dx1 = width / 2;
                dy1 = height / 2;
            } else if (count == segments + 1) {
                dx1 = 0;
                dy1 = height;
            }

            if (count == iceil - 1) {
                dx2 = width / 2;
                dy2 = height / 2;
            } else if ((count == iceil && isCornerOdd) || (count == iceil + 1 && !isCornerOdd)) {
                dx2 = width;
                dy2 = 0;
            }

            x1 += dx1;
            y1 += dy1;
            x2 += dx2;
            y2 += dy2;
        }

        int x = (int) Math.floor(corners / 2F);

        // The second run starts at the last full cell of the first run and walks back the other
        // way: with the same 2, 2, 10x10 input it starts at (15,0)(25,10) and ends at
        // (0,15)(0,15).
        float x3 = width / 2 + ((this.segments - 1) * width);
        float y3 = 0.0F;
        float x4 = x3 + width;
        float y4 = (float) height;
        float dx3 = (float) (-width);
        float dy3 = (float) 0;
        float dx4 = (float) 0;
        float dy4 = (float) height;
        for (int i = 0; i < segments + x + 1; i++) {
            list.add(x3);
            list.add(y3);
            list.add(x4);
            list.add(y4);

            if (i == segments - 1) {
                dx3 = (float) (-width / 2);
                dy3 = (float) (height / 2);
            } else if (i == segments) {
                dx3 = 0.0F;
                dy3 = (float) height;
            }

            if (i == x - 1) {
                dx4 = (float) (-width / 2);
                dy4 = (float) (height / 2);
            } else if ((i == x && !isCornerOdd) || (i == x + 1 && isCornerOdd)) {
                dx4 = (float) (-width);
                dy4 = 0.0F;
            }

            x3 += dx3;
            y3 += dy3;
            x4 += dx4;
            y4 += dy4;
        }

        // 32 bits per float over 8 gives 4 bytes for each float in the list; native byte order is
        // what GL needs for client-side arrays.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect((list.size() * 32) / 8);
        vertexByteBuffer.order(ByteOrder.nativeOrder());

        FloatBuffer vertexBuffer = vertexByteBuffer.asFloatBuffer();
        // Filling moves the buffer position to the end, so it is rewound afterwards and reading
        // starts at the first float.
        for (int i = 0, count = list.size(); i < count; i++) {
            vertexBuffer.put(((Float) list.get(i)).floatValue());
        }

        ((Buffer) vertexBuffer).rewind();

        synchronized (chunks) {
            chunks.add(new ColoredQuad(gl, 1, vertexBuffer, texCoords));
        }
    }

    public final void collectChunks(List listIn) {
        synchronized (chunks) {
            listIn.addAll(chunks);
        }
    }

    public final void destroy(GL11 gl) {
        synchronized (chunks) {
            // Without a GL interface the chunks are dropped without calling release; the list is
            // cleared either way.
            if (gl != null) {
                for (int i = 0, size = chunks.size(); i < size; i++) {
                    RenderNode render = (RenderNode) chunks.get(i);
                    render.release(gl);
                }
            }

            chunks.clear();
        }
    }
}
