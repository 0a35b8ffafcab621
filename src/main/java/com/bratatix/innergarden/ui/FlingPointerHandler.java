/*
 * On pointer release, lets the drag body finish the gesture and then decides whether to start its
 * snapper. It reads the current fling velocity and checks whether either offset lies outside the
 * transform's clamp range. A fast release or an out-of-range offset starts the snapper from the
 * current offset and velocity, with the body as its listener.
 */
package com.bratatix.innergarden.ui;

import android.view.VelocityTracker;

import com.bratatix.innergarden.Game;

final class FlingPointerHandler implements TouchListener {
    final ConstrainedDragBody body;
    final DragState dragState;

    FlingPointerHandler(ConstrainedDragBody body, DragState dragState) {
        this.body = body;
        this.dragState = dragState;
    }

    @Override
    public final boolean handle(int pointerId, float x, float y, long timestamp) {
        boolean handled = this.body.onPointerUp(pointerId, x, y, timestamp);
        VelocityTracker velocityTracker = Game.getInstance().mapWriter.velocityTracker;
        float velocityX = velocityTracker.getXVelocity();
        float velocityY = velocityTracker.getYVelocity();
        // An offset differs from its clamped value only when it lies past a limit.
        boolean hasOffsetX = this.body.state.offsetX != this.body.state.transform.clampX(this.body.state.offsetX);
        boolean hasOffsetY = this.body.state.offsetY != this.body.state.transform.clampY(this.body.state.offsetY);
        // Start snapping when released with a fast fling or outside the limits
        if ((velocityX * velocityX) + (velocityY * velocityY) > 10000.0f || hasOffsetX || hasOffsetY) {
            // 10000 is a squared speed, so any speed above 100 counts as fast; e.g. velocity (60,
            // 90) gives 3600 + 8100 = 11700, which starts the snapper.
            this.body.snapper.start(new float[]{this.body.state.offsetX, this.body.state.offsetY},
                    new float[]{velocityX, velocityY});
            this.body.snapper.setListener(this.body);
        }
        return handled;
    }
}
