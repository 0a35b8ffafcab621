/*
 * Sets one fixed bit of a tile mask; for bit 3, apply(0x01) returns 0x09.
 */
package com.bratatix.innergarden.tilemap;

final class BitSetMask implements MaskFunction {
    private int bit;

    public BitSetMask(int maskedBit) {
        this.bit = maskedBit;
    }

    @Override
    final public int apply(int tile) {
        int mask = 1 << bit;

        return mask | tile;
    }
}
