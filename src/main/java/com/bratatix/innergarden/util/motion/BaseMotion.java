/*
 * Base of the one-dimensional motions. Subclasses derive acceleration from the current position
 * and velocity, reset seeds the state, and advance integrates it in small fixed steps.
 */
package com.bratatix.innergarden.util.motion;

abstract class BaseMotion implements Motion {
    protected float position;
    protected float velocity;
    protected float acceleration;

    @Override
    public void reset(float initialPosition, float initialVelocity) {
        position = initialPosition;
        velocity = initialVelocity;
        acceleration = computeAcceleration();
    }

    // Integrates in fixed steps of 0.001 until the whole time delta is consumed.
    @Override
    public final void advance(float timeDelta) {
        final float FIXED_TIME_STEP = 0.001f;
        while (timeDelta > 0) {
            // Each step uses the acceleration computed in the previous step. computeAcceleration
            // runs before position and velocity are updated, so it still sees the old state. A
            // leftover fraction of the delta counts as a full step, and a delta of 0 or less
            // changes nothing.
            float newPosition = position + velocity * FIXED_TIME_STEP + 0.5f * acceleration * FIXED_TIME_STEP * FIXED_TIME_STEP;
            float newVelocity = velocity + acceleration * FIXED_TIME_STEP;
            acceleration = computeAcceleration();
            position = newPosition;
            velocity = newVelocity;
            timeDelta -= FIXED_TIME_STEP;
        }
    }

    @Override
    public final float getPosition() {
        return position;
    }

    @Override
    public final float getVelocity() {
        return velocity;
    }

    protected abstract float computeAcceleration();
}
