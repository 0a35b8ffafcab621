/*
 * Keeps a fixed source rectangle and a pivot point, and each scale call rebuilds a separate output
 * rectangle around that pivot at the inverse of the scale. getRect returns that output, which is
 * the empty default until scale is first called.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import android.graphics.Point;

/**
 * Scalable rectangle with a pivot for zooming.
 */
public final class AnchoredRect {
    private RectF rect = new RectF();
    private RectF bounds;
    private Point pivot;

    public AnchoredRect(int theX, int theY, int theWidth, int theHeight,
                        Anchor theAnchor) {
        bounds = new RectF(theX, theY, theX + theWidth, theY + theHeight);
        switch (theAnchor) {
            case CENTRE:
                // Integer division rounds the centre down, so a width of 101 at x 0 gives a pivot
                // x of 50.
                pivot = new Point(theX + theWidth / 2, theY + theHeight / 2);
                break;
            case UPPER_LEFT:
                pivot = new Point(theX, theY);
        }
    }

    /**
     * Every call starts from the original bounds, so results do not accumulate and repeated calls
     * with one scale give the same rect.
     */
    public final void scale(float theScale) {
        float pivotOffsetX = pivot.x - bounds.left;
        float pivotOffsetY = pivot.y - bounds.top;
        float inverseScale = 1.0f / theScale;
        // Example: bounds (0,0,100,100), centre pivot (50,50), scale 2 gives inverse 0.5 and
        // offsets 50, so left and top are 25, size 50, rect (25,25,75,75), and the pivot stays
        // put.
        float newLeft = pivot.x - pivotOffsetX * inverseScale;
        float newTop = pivot.y - pivotOffsetY * inverseScale;
        float newWidth = bounds.width() * inverseScale;

        float newHeight = bounds.height() * inverseScale;
        rect.set(newLeft, newTop, newLeft + newWidth, newTop + newHeight);
    }

    public final RectF getRect() {
        return rect;
    }
}
