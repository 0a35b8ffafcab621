/*
 * Drag proportional to velocity: acceleration is -friction × velocity, so friction 2 at velocity
 * 100 gives -200 and speed decays toward zero.
 */
package com.bratatix.innergarden.util.motion;

final class FrictionMotion extends BaseMotion {
    private final float friction;

    public FrictionMotion(float friction) {
        this.friction = friction;
    }

    @Override
    public final void reset(float initialPosition, float initialVelocity) {
        super.reset(initialPosition, initialVelocity);
    }

    @Override
    protected final float computeAcceleration() {
        return -friction * velocity;
    }
}
