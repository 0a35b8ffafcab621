/*
 * Friction motion kept inside [bounds[0], bounds[1]]. After each advance, a position outside the
 * range is clamped and the velocity is reversed and scaled by bounceFactor.
 */
package com.bratatix.innergarden.util.motion;

import com.bratatix.innergarden.util.GraphicsUtils;

final class BoundedFrictionMotion implements BoundedMotion {
    private float[] bounds;
    private FrictionMotion motion;
    private float bounceFactor;

    public BoundedFrictionMotion(float decayRate, float bounceFactor) {
        this.motion = new FrictionMotion(decayRate);
        this.bounceFactor = bounceFactor;
    }

    public final void setBounds(float[] bounds) {
        this.bounds = bounds;
    }

    public final void reset(float position, float velocity) {
        this.motion.reset(position, velocity);
    }

    public final void advance(float f) {
        this.motion.advance(f);
        float pos = this.motion.getPosition();
        // The check runs once per advance, so setBounds must come first. Example: bounds [0, 100],
        // position 103, velocity 50 and bounceFactor 0.5 restart the motion at 100 with velocity
        // -25.
        boolean outOfBounds = pos < bounds[0] || pos > bounds[1];
        if (outOfBounds) {
            float clampedPos = GraphicsUtils.clampFloat(this.motion.getPosition(), bounds[0], bounds[1]);
            float newVelocity = bounceFactor * (-this.motion.getVelocity());
            this.motion.reset(clampedPos, newVelocity);
        }
    }

    @Override
    public final float getPosition() {
        return this.motion.getPosition();
    }

    @Override
    public final float getVelocity() {
        return this.motion.getVelocity();
    }
}
