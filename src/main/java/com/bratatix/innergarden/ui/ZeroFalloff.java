package com.bratatix.innergarden.ui;

/** Falloff that never yields an offset. */
final class ZeroFalloff implements Falloff {
    /** Always returns zero. */
    @Override
    public final float getOffset(float theValue) {
        // Ignores the value entirely, so every input gives the same result.
        return 0.0f;
    }
}
