/*
 * A motion listener for TouchDragListener's fling. Each pair of axis values is handed to the touch
 * tool's target through translateBy. The other callbacks are empty, and getValue returns 0.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.util.motion.MotionListener;

final class TouchDragCallback implements MotionListener {
    final TouchDragListener owner;

    TouchDragCallback(TouchDragListener touchDragListener) {
        this.owner = touchDragListener;
    }

    @Override
    public final void onValues(float f, float f2) {
    }

    @Override
    public final void onAxisValues(float f, float f2) {
        this.owner.owner.target.translateBy(f, f2);
    }

    @Override
    public final void onValue(float f) {
    }

    @Override
    public final void onAxisValue(float f) {
    }

    @Override
    public final float getValue() {
        return 0.0f;
    }
}
