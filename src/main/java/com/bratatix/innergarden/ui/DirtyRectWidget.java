/*
 * A sized texture layer whose bounds can be reassigned; setBounds flags the change so
 * DirtyRectRenderer uploads new vertices on its next draw.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureRegion;

public final class DirtyRectWidget extends SizedLayer implements LayoutWidget {
    boolean dirty;

    public DirtyRectWidget(int width, int height, int pivotX, int pivotY, TextureRegion source) {
        super(width, height, pivotX, pivotY, source);
    }

    @Override
    protected final RenderNode createLayer() {
        return new DirtyRectRenderer(this, (byte) 0);
    }

    @Override
    public final void setBounds(int left, int top, int width, int height) {
        // Rect stores edges, so width and height are turned into right and bottom here.
        bounds.set(left, top, left + width, top + height);
        dirty = true;
    }
}
