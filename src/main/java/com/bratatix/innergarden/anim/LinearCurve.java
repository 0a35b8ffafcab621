/*
 * A curve that moves from a start value to an end value at a steady rate over its duration.
 */
package com.bratatix.innergarden.anim;

/**
 * A curve, which represents a gradual transition between two values.
 */
public final class LinearCurve extends Curve {
    private float startValue;
    private float endValue;

    public LinearCurve(float start, float end, float duration) {
        setRange(start, end, duration);
    }

    public final void setRange(float start, float end, float duration) {
        this.startValue = start;
        this.endValue = end;
        super.setDuration(duration);
    }

    @Override
    protected final float sample(float t) {
        // t is elapsed time and is normalised here. For example, 0 to 10 over duration 2 gives 5
        // at t = 1.
        return startValue + (endValue - startValue) * (t / duration);
    }
}
