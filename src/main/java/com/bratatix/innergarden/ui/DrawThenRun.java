package com.bratatix.innergarden.ui;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.anim.SpriteAtlasBuilder;
import com.bratatix.innergarden.render.RenderNode;

/** Hands the GL context to a sprite-atlas builder when drawn, then runs a follow-up task. */
final class DrawThenRun implements RenderNode {
    final Runnable runnable;
    final StatsPaneAnimation pane;
    final SpriteAtlasBuilder builder;

    DrawThenRun(StatsPaneAnimation thePane, SpriteAtlasBuilder theBuilder, Runnable theRunnable) {
        pane = thePane;
        builder = theBuilder;
        runnable = theRunnable;
    }

    @Override
    public final void draw(GL11 theGL) {
        // The upload needs the GL context, so it happens here, before the follow-up runs.
        builder.upload(theGL);
        runnable.run();
    }

    /**
     * Owns no GL resources, so there is nothing to release.
     */
    @Override
    public final void release(GL11 theGL) {
    }
}
