/*
 * Works out, per axis, the range that an inner content rect's offset may take inside an outer
 * viewport, and clamps offsets into that range.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.util.GraphicsUtils;

final class ScrollLimits {
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public ScrollLimits(Rect outerBounds, Rect innerBounds) {
        // Content wider than the viewport can move between aligning its right edge with the
        // viewport's right edge and aligning its left edge with the viewport's left edge; e.g.
        // outer left 0 and width 100 with inner width 250 give minX -150 and maxX 0.
        if (outerBounds.width() < innerBounds.width()) {
            this.minX = (outerBounds.left + outerBounds.width()) - innerBounds.width();
            this.maxX = (float) (outerBounds.left + 0);
        } else {
            // Content that fits is pinned at its own left edge, so min and max are equal and
            // clamping always returns that value.
            this.minX = (float) innerBounds.left;
            this.maxX = this.minX;
        }

        if (outerBounds.height() < innerBounds.height()) {
            this.minY = (outerBounds.top + outerBounds.height()) - innerBounds.height();
            this.maxY = (float) (outerBounds.top + 0);
        } else {
            this.minY = (float) innerBounds.top;
            this.maxY = this.minY;
        }
    }

    public final float clampX(float x) {
        return GraphicsUtils.clampFloat(x, this.minX, this.maxX);
    }

    public final float clampY(float y) {
        return GraphicsUtils.clampFloat(y, this.minY, this.maxY);
    }

    public final RectF toRectF() {
        return new RectF(this.minX, this.minY, this.maxX, this.maxY);
    }
}
