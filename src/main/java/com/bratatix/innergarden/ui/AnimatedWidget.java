/*
 * A widget with two texture faces that shows one or the other according to a SceneView's toggle
 * flag. It registers a FlipCallback on the flag, so each change sets flipped and dirty. It hands
 * out an AnimatedRenderer, which rebuilds its quad whenever dirty is set. The callback writes the
 * volatile fields and the renderer reads them.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import java.util.List;

import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.render.TextureRegion;

public final class AnimatedWidget extends BaseWidget {
    TextureRegion front;
    TextureRegion back;
    volatile boolean flipped;
    RectF area;
    volatile boolean dirty;

    private AnimatedRenderer renderer;
    private Matcher flipCallback;

    public AnimatedWidget(SceneView sceneView, int width, int height, int startX, int startY, TextureRegion front, TextureRegion back) {
        super(width, height, startX, startY);
        this.flipCallback = new FlipCallback(this);
        this.front = front;
        this.back = back;
        // The first two constructor arguments act as left and top and the last two as extents;
        // e.g. (10, 20, 5, 8) gives area (10, 20, 15, 28).
        this.area = new RectF((float) width, (float) height, (float) (width + startX), (float) (startY + height));
        // The widget starts on the face that matches the flag's current state, and dirty is set so
        // the first draw builds the quad.
        setFlipped(sceneView.flag.isOn());
        sceneView.flag.add(this.flipCallback);
        this.renderer = new AnimatedRenderer(this, (byte) 0);
    }

    /**
     * This only unregisters the flip callback; afterwards the widget no longer follows the flag.
     */
    public final void attach(SceneView sceneView) {
        sceneView.flag.remove(this.flipCallback);
    }

    private void setFlipped(boolean flipped) {
        this.flipped = flipped;
        this.dirty = true;
    }

    @Override
    public final void collect(List renderList) {
        renderList.add(this.renderer);
    }

    @Override
    public final void reset() {
        // A fresh renderer has no quad, and dirty is set so its first draw creates one.
        this.renderer = new AnimatedRenderer(this, (byte) 0);
        this.dirty = true;
    }
}
