/*
 * Small fixed table of eight slots that maps nonzero int keys to up to four packed bytes, each
 * byte holding a variant in its high nibble and a row in its low nibble. put fills slots front to
 * back, and size, keyAt, usedBytes, getHigh and getLow read them back by slot position.
 */
package com.bratatix.innergarden.tilemap;

class PackedTileIndex {
    private int[] keys;
    private int[] packedValues;

    public PackedTileIndex() {
        this.keys = new int[8];
        this.packedValues = new int[8];
    }

    /*
     * Store a byte in the first free byte of the int packed for this slot.
     */
    private void storeByte(int slot, byte b) {
        for (int i = 0; i < 4; ++i) {
            if ((this.packedValues[slot] & (0xff << (i * 8))) == 0) {
                this.packedValues[slot] |= (b & 0xff) << (i * 8);
                return;
            }
        }
        assert(false);
    }

    public final void put(int key, byte variant, byte row) {
        /* find slot */
        int slot = -1;
        for (int i = 0; i < this.keys.length; ++i) {
            // A zero key marks a free slot, and keys are never removed, so used slots stay
            // contiguous from index 0; size relies on this when it stops at the first zero key.
            if (this.keys[i] == key || this.keys[i] == 0) {
                slot = i;
                break;
            }
        }
        if (slot == -1) {
            assert(false);
        }

        /* write key */
        this.keys[slot] = key;

        /* write value */
        this.storeByte(slot, (byte)((variant << 4) | row));
    }

    public final int size() {
        int len = 0;
        for (int i = 0; i < this.keys.length; ++i) {
            if (this.keys[i] != 0)
                ++len;
            else
                break;
        }
        return len;
    }

    public final int keyAt(int index) {
        return this.keys[index];
    }

    /**
     * Counts bytes up to the first zero byte, so a stored byte of 0 (variant 0, row 0) counts the
     * same as an empty one.
     */
    public final int usedBytes(int index) {
        int packed = this.packedValues[index],
                    use = 0;
        for (int i = 0; i < 4; ++i) {
            if ((packed & (0xff << (i * 8))) != 0)
                ++use;
            else
                break;
        }
        return use;
    }

    /**
     * Example: a stored byte 0x3A gives getHigh 3 and getLow 10.
     */
    public final int getHigh(int index, int byteNumber) {
        return ((this.packedValues[index] >> (byteNumber * 8)) & 0xff) >> 4;
    }

    public final int getLow(int index, int byteNumber) {
        return (this.packedValues[index] >> (byteNumber * 8)) & 0xff & 0xf;
    }
}
