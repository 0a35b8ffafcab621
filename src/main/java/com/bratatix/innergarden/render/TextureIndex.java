/*
 * Packs a slot index and that slot's use count into one int, so a handle can be checked against
 * the slot's current occupant.
 */
package com.bratatix.innergarden.render;

public final class TextureIndex {
    // low 24 bits hold the slot index, high 8 bits the use count
    private int packed;

    public TextureIndex(int idx, int useCount) {
        // Index 5 with use count 3 packs to 0x03000005; an index wider than 24 bits or a count
        // wider than 8 bits loses its high bits, so a count of 256 is stored as 0.
        packed = packed & ~0xFFFFFF | idx & 0xFFFFFF;
        packed = packed & 0xFFFFFF | useCount << 24 & ~0xFFFFFF;
    }

    public final int getIndex() {
        return packed & 0xFFFFFF;
    }

    public final int getUseCount() {
        return (packed & ~0xFFFFFF) >>> 24;
    }

    @Override
    public final String toString() {
        return "Idx=" + (packed & 0xFFFFFF) + ", UseCount=" + getUseCount();
    }
}
