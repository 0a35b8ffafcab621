/*
 * Turns a touch sequence into movement deltas. begin records the start point, move reports the
 * step since the last point to the listener, and end reports the total since the start to
 * totalListener and the final step to the listener. begin must come first, because every delta
 * uses the stored positions.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.MotionListener;

final class DragTracker {
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private MotionListener listener;
    private MotionListener totalListener;

    public final void setListener(MotionListener listener) {
        this.listener = listener;
    }

    public final boolean begin(float x, float y) {
        this.startX = x;
        this.lastX = x;
        this.startY = y;
        this.lastY = y;
        return true;
    }

    public final boolean move(float x, float y) {
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        this.lastX = x;
        this.lastY = y;
        if (this.listener != null) {
            this.listener.onValues(deltaX, deltaY);
        }
        return true;
    }

    public final boolean end(float x, float y) {
        if (this.totalListener != null) {
            this.totalListener.onValues(x - this.startX, y - this.startY);
        }
        if (this.listener != null) {
            // The final step makes the listener's deltas add up to the total; e.g. begin at 0,
            // move to 4 and end at 10 give steps 4 and 6, which sum to 10.
            this.listener.onValues(x - this.lastX, y - this.lastY);
        }
        return true;
    }
}
