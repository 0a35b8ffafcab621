/*
 * Damped spring pulling toward target with unit mass: acceleration = stiffness × (target -
 * position) - c × velocity, where c = 2 × dampingRatio × √stiffness. A ratio of 1 is critical
 * damping; stiffness 100 with ratio 1 gives c = 20.
 */
package com.bratatix.innergarden.util.motion;

final class SpringMotion extends BaseMotion {
    private final float stiffness;
    private final float dampingCoefficient;
    private float target;

    public SpringMotion(float stiffness, float dampingRatio) {
        this.stiffness = stiffness;
        this.dampingCoefficient = 2.0f * dampingRatio * ((float) Math.sqrt(this.stiffness));
    }

    public final void resetWithTarget(float target, float initialPosition, float initialVelocity) {
        this.target = target;
        super.reset(initialPosition, initialVelocity);
    }

    @Override
    public final void reset(float initialPosition, float initialVelocity) {
        // A plain reset pulls toward 0.
        this.resetWithTarget(0.0f, initialPosition, initialVelocity);
    }

    @Override
    protected final float computeAcceleration() {
        return this.stiffness * (this.target - super.position) - this.dampingCoefficient * super.velocity;
    }
}
