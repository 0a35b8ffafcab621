package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.anim.CurvePlayer;
import com.bratatix.innergarden.render.RenderNode;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Draws the current frame of a sprite animation at the origin; the frames are built and owned by
 * the player's track.
 */
final class ModelBox extends BaseWidget implements RenderNode {
    final CurvePlayer player;

    ModelBox(int width, int height, CurvePlayer player) {
        super(0, 0, width, height);
        this.player = player;
    }

    @Override
    public final void collect(List renderList) {
        renderList.add(this);
    }

    /**
     * Nothing to rebuild: the frames belong to the track.
     */
    @Override
    public final void reset() {
    }

    /**
     * Draws nothing until the track's frames have been uploaded.
     */
    @Override
    public final void draw(GL11 gl) {
        RenderNode frame = player.getCurrentFrame();
        if (frame != null) {
            frame.draw(gl);
        }
    }

    @Override
    public final void release(GL11 gl) {
    }
}
