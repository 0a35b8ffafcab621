/*
 * Keeps one FrictionMotion and one SpringMotion, with current pointing at the active one and
 * snapped recording which it is. reset always returns to the friction phase. Each advance first
 * checks the position left by the previous step and switches phase if needed, then advances the
 * active motion.
 */
package com.bratatix.innergarden.util.motion;

import com.bratatix.innergarden.util.GraphicsUtils;

// Moves with friction inside the bounds and switches to a spring pulling back to the nearest bound outside them.
final class SnappingMotion implements BoundedMotion {
    private Motion current;
    private FrictionMotion friction;
    private SpringMotion spring;
    private boolean snapped;
    private float[] bounds;

    public SnappingMotion(float friction, float stiffness, float dampingRatio) {
        this.friction = new FrictionMotion(friction);
        this.spring = new SpringMotion(stiffness, dampingRatio);
    }

    public final void setBounds(float[] bounds) {
        this.bounds = bounds;
    }

    public final void reset(float initialPosition, float initialVelocity) {
        this.friction.reset(initialPosition, initialVelocity);
        this.current = this.friction;
        this.snapped = false;
    }

    public final void advance(float f) {
        boolean outOfBounds = isOutOfBounds();

        if (!snapped && outOfBounds) {
            // The spring target is the nearest bound. For example, bounds [0, 100] and position
            // 110 give target 100, with the spring starting at 110 and the carried velocity.
            float clampedPos = GraphicsUtils.clampFloat(current.getPosition(), bounds[0], bounds[1]);
            spring.resetWithTarget(clampedPos, current.getPosition(), current.getVelocity());
            current = spring;
            snapped = true;
        } else if (snapped && !outOfBounds) {
            // Back inside the bounds, friction resumes from the spring's position and velocity, so
            // the motion can leave the bounds again.
            friction.reset(current.getPosition(), current.getVelocity());
            current = friction;
            snapped = false;
        }

        current.advance(f);
    }

    public final float getPosition() {
        return current.getPosition();
    }

    public final float getVelocity() {
        return current.getVelocity();
    }

    private boolean isOutOfBounds() {
        float position = current.getPosition();
        return position < bounds[0] || position > bounds[1];
    }
}
