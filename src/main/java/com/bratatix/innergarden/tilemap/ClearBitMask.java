/*
 * Clears one fixed bit of a tile mask; for bit 0, apply(0x03) returns 0x02.
 */
package com.bratatix.innergarden.tilemap;

final class ClearBitMask implements MaskFunction {
    private int bit;

    public ClearBitMask(int maskedBit) {
        this.bit = maskedBit;
    }

    @Override
    final public int apply(int tile) {
        return tile & ( ~(1 << bit));
    }
}
