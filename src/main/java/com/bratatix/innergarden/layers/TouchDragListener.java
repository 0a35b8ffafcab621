/*
 * Pointer handling for TouchTool that adds momentum on top of DragTracker. A press stops any fling
 * and posts the momentum event, and moves go straight to the tracker. A release is first forwarded
 * to the tracker, then starts a 2D fling from the target's position using the velocities read from
 * the shared VelocityTracker. The fling reaches the target through TouchDragCallback.
 */
package com.bratatix.innergarden.layers;

import android.graphics.RectF;
import android.view.VelocityTracker;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.PointerListener;
import com.bratatix.innergarden.event.StateEvent;
import com.bratatix.innergarden.util.Vector2;
import com.bratatix.innergarden.util.motion.DualAxisMotion;

final class TouchDragListener implements PointerListener {
    final TouchTool owner;
    /**
     * Package-visible so that TouchTool can stop the fling when it is disabled.
     */
    DualAxisMotion animator;
    private DragTracker mover;
    private StateEvent momentum;

    public TouchDragListener(TouchTool touchTool, DragTracker dragTracker) {
        this.owner = touchTool;
        this.animator = DualAxisMotion.createFling2D(5.0f, 0.0f);
        this.momentum = new StateEvent();
        this.mover = dragTracker;
        float[] values = this.owner.target.getValues();
        // Slots 0 to 3 of the target's values are reordered into RectF's left, top, right, bottom
        // order as slots 0, 2, 1, 3.
        this.animator.setBounds(new RectF(values[0], values[2], values[1], values[3]));
    }

    @Override
    public final boolean onDown(int i, float f, float f2, long j) {
        this.animator.stop();
        Game.getInstance().spriteLayer.post(this.momentum);
        return this.mover.onDown(i, f, f2, j);
    }

    @Override
    public final boolean onMove(int i, float f, float f2, long j) {
        return this.mover.onMove(i, f, f2, j);
    }

    @Override
    public final boolean onUp(int i, float f, float f2, long j) {
        // The tracker's result is kept and returned only after the fling has been set up.
        boolean onUp = this.mover.onUp(i, f, f2, j);
        VelocityTracker velocityTracker = Game.getInstance().mapWriter.velocityTracker;
        float[] fArr = {velocityTracker.getXVelocity(), velocityTracker.getYVelocity()};
        Vector2 position = this.owner.target.getPosition();
        this.animator.setListener(new TouchDragCallback(this));
        float[] values = this.owner.target.getValues();
        // Bounds are read again on every release, so each fling uses the target's current limits.
        this.animator.setBounds(new RectF(values[0], values[2], values[1], values[3]));
        // The fling starts for any pointer index, even though DragTracker only moves for pointer
        // 0.
        this.animator.start(new float[]{position.getX(), position.getY()}, fArr);
        return onUp;
    }
}
