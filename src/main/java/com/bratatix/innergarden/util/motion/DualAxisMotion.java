/*
 * Two-axis counterpart of AxisMotion built on DualMotion, with a separate BoundedMotion and bounds
 * for each axis. start resets both axes from index 0 (x) and 1 (y) and registers the frame
 * callback in aiState, which steps them every frame. isAnimating checks that registration and stop
 * removes it.
 */
package com.bratatix.innergarden.util.motion;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;

public final class DualAxisMotion extends DualMotion implements Flingable {

    /**
     * Static and separate from AxisMotion's threshold; the callback compares each axis's speed
     * with it.
     */
    static float stopThreshold = 0.1f;
    protected DualAxisFrameCallback callback = new DualAxisFrameCallback(this);
    MotionListener listener;


    private DualAxisMotion(BoundedMotion xMotion, BoundedMotion yMotion) {
        super(xMotion, yMotion);
    }

    @Override
    public final void setBounds(RectF bounds) {
        // Each axis gets its own array: x gets [left, right] and y gets [top, bottom].
        getXMotion().setBounds(new float[]{bounds.left, bounds.right});
        getYMotion().setBounds(new float[]{bounds.top, bounds.bottom});
    }

    @Override
    public final void start(float[] positions, float[] velocities) {
        getXMotion().reset(positions[0], velocities[0]);
        getYMotion().reset(positions[1], velocities[1]);
        Game.getInstance().aiState.add(callback);
    }

    @Override
    public final boolean isAnimating() {
        return Game.getInstance().aiState.contains(callback);
    }

    /**
     * Ends a running animation where it is: its frame callback leaves aiState.
     */
    public final void stop() {
        Game.getInstance().aiState.remove(callback);
    }

    @Override
    public final float[] getVelocities() {
        return new float[]{getXMotion().getVelocity(), getYMotion().getVelocity()};
    }

    @Override
    public final void setListener(MotionListener listener) {
        this.listener = listener;
    }

    /**
     * Each axis gets its own SnappingMotion instance, so the two states never mix.
     */
    public static DualAxisMotion createSnapping2D(float friction, float stiffness, float dampingRatio) {
        return new DualAxisMotion(new SnappingMotion(friction, stiffness, dampingRatio), new SnappingMotion(
                friction, stiffness, dampingRatio));
    }

    public static DualAxisMotion createFling2D(float decayRate, float bounceFactor) {
        return new DualAxisMotion(new BoundedFrictionMotion(decayRate, bounceFactor), new BoundedFrictionMotion(
                decayRate, bounceFactor));
    }
}
