/*
 * Draws an OutlineWidget's area as a closed loop of colored vertices. The first draw fills a
 * direct float buffer with the corners and wraps it, together with the owner's colors, in a
 * ColoredQuad. Later draws reuse that quad, so a change to the owner's area only shows once a new
 * renderer is made.
 */
package com.bratatix.innergarden.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.ColoredQuad;
import com.bratatix.innergarden.render.RenderNode;

final class OutlineRenderer implements RenderNode {
    final OutlineWidget owner;
    private RenderNode delegate;

    private OutlineRenderer(OutlineWidget owner) {
        this.owner = owner;
    }

    OutlineRenderer(OutlineWidget owner, byte b) {
        this(owner);
    }

    @Override
    public final void draw(GL11 gl) {
        if (delegate == null) {
            // Five corner points closing the outline, two floats each
            FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(40).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(owner.area.left);
            vertexBuffer.put(owner.area.top);
            vertexBuffer.put(owner.area.right);
            vertexBuffer.put(owner.area.top);
            vertexBuffer.put(owner.area.right);
            vertexBuffer.put(owner.area.bottom);
            vertexBuffer.put(owner.area.left);
            vertexBuffer.put(owner.area.bottom);
            // Repeating the first corner closes the loop.
            vertexBuffer.put(owner.area.left);
            vertexBuffer.put(owner.area.top);
            // The buffer is rewound so GL reads from the first vertex rather than from the
            // position left after the puts.
            vertexBuffer.rewind();
            delegate = new ColoredQuad(gl, 3, vertexBuffer, owner.points);
        }
        delegate.draw(gl);
    }

    @Override
    public final void release(GL11 gl) {
        if (delegate != null) {
            delegate.release(gl);
        }
    }
}
