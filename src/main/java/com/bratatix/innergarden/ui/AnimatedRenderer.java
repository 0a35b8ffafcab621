/*
 * Draws an AnimatedWidget as a textured quad showing either its front or its back region. On each
 * draw it checks the owner's dirty flag. When the flag is set, it frees the old quad and builds a
 * new one from the owner's area and current face; otherwise it reuses the cached quad.
 */
package com.bratatix.innergarden.ui;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureRegion;

final class AnimatedRenderer implements RenderNode {
    final AnimatedWidget owner;
    private RenderNode delegate;

    private AnimatedRenderer(AnimatedWidget animatedWidget) {
        this.owner = animatedWidget;
    }

    AnimatedRenderer(AnimatedWidget animatedWidget, byte b) {
        this(animatedWidget);
    }

    @Override
    public final void draw(GL11 gl) {
        // The quad is rebuilt only when the owner marks itself dirty, so a flip or reset shows up
        // on the next frame.
        if (this.owner.dirty) {
            // The old quad's GL resources are freed before the delegate is replaced.
            release(gl);
            TextureRegion texture = this.owner.flipped ? this.owner.back : this.owner.front;
            if (texture != null) {
                this.delegate = GlUtil.createTexturedQuad(gl, this.owner.area, texture.getTexture(), texture.getUvRect());
            } else {
                // When the current face has no region, nothing is drawn.
                this.delegate = null;
            }
        }
        if (this.delegate != null) {
            this.delegate.draw(gl);
        }
    }

    @Override
    public final void release(GL11 gl) {
        if (this.delegate != null) {
            this.delegate.release(gl);
        }
    }
}
