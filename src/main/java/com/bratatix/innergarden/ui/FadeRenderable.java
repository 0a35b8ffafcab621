/*
 * Limits drawing to a centered rectangle whose size follows a tween. update queues the tween on
 * the game's aiState. While the tween runs, draw sets a stencil to the rectangle each frame and
 * drawOverlay turns the stencil off again, so the two calls must be paired around the content.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.StencilClip;
import com.bratatix.innergarden.render.TriangleFan;

final class FadeRenderable implements Renderable {
    private boolean finished;
    private Tween tween;

    public FadeRenderable(Tween tween) {
        this.tween = tween;
    }

    @Override
    public final void update() {
        Game.getInstance().aiState.add(this.tween);
    }

    @Override
    public final void draw(GL11 gl) {
        // The cached flag lets drawOverlay disable the stencil only when draw enabled it in the
        // same frame.
        this.finished = this.tween.isFinished();
        if (!this.finished) {
            int screenWidth = Game.getInstance().width;
            int screenHeight = Game.getInstance().height;
            // Progress 0 clips to the full screen and progress 1 to nothing; e.g. an 800x480
            // screen at 0.5 gives the clip (200, 120, 600, 360).
            float progress = this.tween.getValue();
            // Centered clip rectangle shrinking as progress grows
            RectF clipRect = new RectF((screenWidth * progress) / 2.0f,
                    (screenHeight * progress) / 2.0f,
                    screenWidth - ((screenWidth * progress) / 2.0f),
                    screenHeight - ((screenHeight * progress) / 2.0f));
            StencilClip.applyStencil(gl, new TriangleFan(gl, GlUtil.createQuad(clipRect)));
        }
    }

    @Override
    public final void drawOverlay(GL11 gl) {
        if (!this.finished) {
            StencilClip.disableStencil(gl);
        }
    }

    @Override
    public final boolean isFinished() {
        return this.tween.isFinished();
    }
}
