package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.render.QuadShape;
import com.bratatix.innergarden.render.RenderNode;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Fills its rectangle with one RGBA colour (0..1). The quad is built on the first draw.
 */
final class SolidRect extends BaseWidget {
    final float[] color;
    private RenderNode renderer;

    SolidRect(int x, int y, int width, int height, float[] color) {
        super(x, y, width, height);
        this.color = color;
        this.renderer = new Fill();
    }

    /**
     * Starts at the origin.
     */
    SolidRect(int width, int height, float[] color) {
        this(0, 0, width, height, color);
    }

    @Override
    public final void collect(List renderList) {
        renderList.add(this.renderer);
    }

    /**
     * The new node rebuilds its GL data on its next draw; the old one is not released here.
     */
    @Override
    public final void reset() {
        this.renderer = new Fill();
    }

    private final class Fill implements RenderNode {
        private QuadShape quad;

        @Override
        public final void draw(GL11 gl) {
            if (quad == null) {
                quad = new QuadShape(gl, new RectF(bounds), color);
            }
            quad.draw(gl);
        }

        @Override
        public final void release(GL11 gl) {
            if (quad != null) {
                quad.release(gl);
            }
        }
    }
}
