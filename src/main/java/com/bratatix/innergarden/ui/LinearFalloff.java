package com.bratatix.innergarden.ui;

/**
 * Offset of the full distance by which a value falls below the limit.
 */
final class LinearFalloff implements Falloff {
    private float limit;

    LinearFalloff(float theLimit) {
        limit = theLimit;
    }

    /** Returns zero at or beyond the limit and the remaining distance otherwise. */
    @Override
    public final float getOffset(float theValue) {
        // Example with limit 10: value 4 gives 6, and a value of 10 or more gives 0.
        return theValue >= limit ? 0.0f : limit - theValue;
    }
}
