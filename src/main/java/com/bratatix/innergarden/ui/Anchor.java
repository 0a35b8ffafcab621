package com.bratatix.innergarden.ui;

/** Pivot position used when scaling an {@link AnchoredRect}. */
public enum Anchor {
    /** Centre of the rectangle. */
    CENTRE, /** Upper left corner of the rectangle. */
    /**
     * Scaling keeps this corner fixed.
     */
    UPPER_LEFT
}
