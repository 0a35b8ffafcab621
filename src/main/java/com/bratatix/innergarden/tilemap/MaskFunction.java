/*
 * Transforms a cell's 8-bit direction mask; applyMask applies it to the union of a cell's overlay
 * slots.
 */
package com.bratatix.innergarden.tilemap;

interface MaskFunction {
    public int apply(int tile);
}
