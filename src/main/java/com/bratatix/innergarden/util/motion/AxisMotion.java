/*
 * Runs a BoundedMotion along one axis, 0 for x and any other value for y. start seeds the motion
 * from that axis's entries and registers the frame callback in the game's aiState, which advances
 * it. isAnimating checks that registration.
 */
package com.bratatix.innergarden.util.motion;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;

public final class AxisMotion implements Flingable {
    /**
     * Speed below which the frame callback returns false. It is static, so every AxisMotion shares
     * it.
     */
    static float stopThreshold = 0.1f;

    protected int axis;
    protected BoundedMotion motion;
    protected AxisFrameCallback callback = new AxisFrameCallback(this);
    MotionListener listener;

    private AxisMotion(BoundedMotion motion, int axis) {
        this.motion = motion;
        this.axis = axis;
    }

    /**
     * Axis 0 takes left/right and any other axis top/bottom, as a new [min, max] array. Set this
     * before the first frame, because both motion types read bounds while advancing.
     */
    public final void setBounds(RectF bounds) {
        motion.setBounds(axis == 0 ?
                new float[]{bounds.left, bounds.right} :
                new float[]{bounds.top, bounds.bottom});
    }

    /**
     * Uses only this axis's entries, so both arrays need at least axis + 1 elements.
     */
    public final void start(float[] positions, float[] velocities) {
        motion.reset(positions[axis], velocities[axis]);
        Game.getInstance().aiState.add(callback);
    }

    public final boolean isAnimating() {
        return Game.getInstance().aiState.contains(callback);
    }

    public final void setListener(MotionListener listener) {
        this.listener = listener;
    }

    public final float[] getVelocities() {
        return axis == 0 ?
                new float[]{motion.getVelocity(), 0.0f} :
                new float[]{0.0f, motion.getVelocity()};
    }

    public static AxisMotion createSnapping(float damping, float tension, float velocityThreshold, int axis) {
        return new AxisMotion(new SnappingMotion(damping, tension, velocityThreshold), axis);
    }

    public static AxisMotion createFling(float decayRate, float velocityThreshold, int axis) {
        return new AxisMotion(new BoundedFrictionMotion(decayRate, velocityThreshold), axis);
    }
}
