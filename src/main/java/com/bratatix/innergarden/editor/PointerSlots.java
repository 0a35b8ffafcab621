/*
 * Maps up to two touch pointer ids to slot indexes 0 and 1, with -1 marking a free slot.
 */
package com.bratatix.innergarden.editor;

public final class PointerSlots {
    private int[] slots;

    public PointerSlots() {
        this.slots = new int[]{-1, -1};
    }

    /**
     * Returns the first free slot, or -1 when both are taken. An id acquired twice occupies two
     * slots, and release frees only the first of them.
     */
    final int acquire(int pointerId) {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] >= 0) continue;
            this.slots[i] = pointerId;
            return i;
        }
        return -1;
    }

    final void release(int pointerId) {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] != pointerId) continue;
            this.slots[i] = -1;
            return;
        }
    }

    final int slotOf(int pointerId) {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] != pointerId) continue;
            return i;
        }
        return -1;
    }

    public final void reset() {
        this.slots[1] = -1;
        this.slots[0] = -1;
    }
}
