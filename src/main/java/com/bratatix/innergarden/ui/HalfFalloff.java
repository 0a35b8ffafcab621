package com.bratatix.innergarden.ui;

/** Offset of half the distance by which a value falls below the limit. */
final class HalfFalloff implements Falloff {
    private float limit;

    HalfFalloff(float theLimit) {
        limit = theLimit;
    }

    /** Returns zero at or beyond the limit and half the remaining distance otherwise. */
    @Override
    public final float getOffset(float theValue) {
        // Example with limit 10: value 4 gives 3, and value 12 gives 0.
        return theValue >= limit ? 0.0f : (limit - theValue) / 2.0f;
    }
}
