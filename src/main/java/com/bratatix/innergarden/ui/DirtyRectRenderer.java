/*
 * Draws a DirtyRectWidget's texture region as a triangle batch. The first draw builds the vertex
 * buffer, the UV buffer and the batch from the owner's bounds. Later draws rewrite that same
 * vertex buffer only when the owner has set dirty after a bounds change, and then clear the flag.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureTriangleBatch;

final class DirtyRectRenderer implements RenderNode {
    final DirtyRectWidget owner;
    private TextureTriangleBatch batch;
    private FloatBuffer vertices;

    private DirtyRectRenderer(DirtyRectWidget owner) {
        this.owner = owner;
    }

    DirtyRectRenderer(DirtyRectWidget owner, byte b) {
        this(owner);
    }

    @Override
    public final void draw(GL11 gl) {
        // The batch is built lazily because the GL handle is only available in draw.
        if (this.batch == null) {
            Rect bounds = this.owner.getBounds();
            this.vertices = GlUtil.createQuad(bounds.left, bounds.top, bounds.right, bounds.bottom);
            FloatBuffer uv = GlUtil.createQuad(this.owner.source.getUvRect());
            this.batch = new TextureTriangleBatch(gl, this.vertices, uv, this.owner.source.getTexture());
        } else if (this.owner.dirty) {
            FloatBuffer buffer = this.vertices;
            Rect bounds = this.owner.getBounds();
            // The existing buffer is refilled in place rather than allocated again, then uploaded
            // to the batch.
            GlUtil.fillQuad(buffer, bounds.left, bounds.top, bounds.right, bounds.bottom);
            this.batch.updateVertices(gl, this.vertices);
            // The flag is cleared only after the upload, so a later setBounds triggers another
            // update.
            this.owner.dirty = false;
        }
        this.batch.draw(gl);
    }

    @Override
    public final void release(GL11 gl) {
        if (this.batch != null) {
            this.batch.release(gl);
        }
    }
}
