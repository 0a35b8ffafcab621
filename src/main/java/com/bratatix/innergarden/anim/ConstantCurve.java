/*
 * A curve that ignores time: every sample returns the value given at construction.
 */
package com.bratatix.innergarden.anim;

public final class ConstantCurve extends Curve {
    /**
     * Sample will always return 'value'
     */
    public ConstantCurve(float value) {
        this.value = value;
    }

    @Override
    protected final float sample(float t) {
        return value;
    }
}
