/*
 * Handles drag gestures for ScrollTool. A new gesture stops any running fling, and moves are
 * forwarded to a MoveListener. When a gesture ends, a 2D fling starts from the target's current
 * position, using the velocity read from the shared VelocityTracker. The fling's output reaches
 * the target through ScrollCallback.
 */
package com.bratatix.innergarden.layers;

import android.graphics.RectF;
import android.view.VelocityTracker;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.TouchListener;
import com.bratatix.innergarden.event.StateEvent;
import com.bratatix.innergarden.util.Vector2;
import com.bratatix.innergarden.util.motion.DualAxisMotion;

final class ScrollDragListener implements TouchListener {
    final ScrollTool owner;
    private DualAxisMotion animator;
    private MoveListener mover;
    private StateEvent momentum;

    public ScrollDragListener(ScrollTool scrollTool, MoveListener moveListener) {
        this.owner = scrollTool;
        this.animator = DualAxisMotion.createFling2D(5.0f, 0.0f);
        this.momentum = new StateEvent();
        this.mover = moveListener;
        float[] values = this.owner.target.getValues();
        // Slots 0 to 3 of the target's values are reordered into RectF's left, top, right, bottom
        // order as slots 0, 2, 1, 3.
        this.animator.setBounds(new RectF(values[0], values[2], values[1], values[3]));
    }

    @Override
    public final void onGestureStart() {
        this.animator.stop();
    }

    @Override
    public final void onGestureMove(float f, float f2) {
        this.mover.onGestureMove(f, f2);
    }

    @Override
    public final void onGestureEnd() {
        VelocityTracker velocityTracker = Game.getInstance().mapWriter.velocityTracker;
        // Passing 1000 makes the tracker report velocity per second.
        velocityTracker.computeCurrentVelocity(1000);
        float[] fArr = {velocityTracker.getXVelocity(), velocityTracker.getYVelocity()};
        Vector2 position = this.owner.target.getPosition();
        this.animator.setListener(new ScrollCallback(this));
        // Bounds are read again before each fling only when a zoom listener is set; without one,
        // the bounds read in the constructor are reused.
        if (this.owner.zoomListener != null) {
            float[] values = this.owner.target.getValues();
            this.animator.setBounds(new RectF(values[0], values[2], values[1], values[3]));
        }
        this.animator.start(new float[]{position.getX(), position.getY()}, fArr);
        Game.getInstance().spriteLayer.post(this.momentum);
    }
}
