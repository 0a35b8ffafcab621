/*
 * A widget with a fixed rectangle that is drawn as a colored outline. It keeps the area and the
 * colors that OutlineRenderer reads, and it hands out a single renderer.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import java.util.List;

final class OutlineWidget extends BaseWidget {
    float[] points;
    RectF area;

    private OutlineRenderer renderer;

    public OutlineWidget(int x, int y, int width, int height, float[] colors) {
        super(x, y, width, height);
        this.points = colors;
        this.area = new RectF((float) x, (float) y, (float) (x + width), (float) (y + height));
        this.renderer = new OutlineRenderer(this, (byte) 0);
    }

    @Override
    public final void collect(List renderList) {
        renderList.add(this.renderer);
    }

    @Override
    public final void reset() {
        // A fresh renderer has no quad, so its next draw rebuilds the outline from the current
        // area.
        this.renderer = new OutlineRenderer(this, (byte) 0);
    }
}
