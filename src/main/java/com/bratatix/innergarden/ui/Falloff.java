package com.bratatix.innergarden.ui;

/**
 * Maps a value to an offset.
 */
interface Falloff {
    /**
     * Returns the offset for the value. The implementations here never return a negative one.
     */
    float getOffset(float theValue);
}
