/*
 * Creates one CardEntry at construction and writes each setter's value straight into it; getEntry
 * returns that same object, so setter calls made after it still change the returned entry.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ImgSource;

final class CardEntryBuilder {
    private CardEntry entry;

    CardEntryBuilder(String name, int id) {
        this.entry = new CardEntry(name, id);
    }

    final void setSprite(ImgSource sprite) {
        this.entry.sprite = sprite;
    }

    final void setPositions(int[] values) {
        this.entry.positions = values;
    }

    final void setOffsets(int[] values) {
        this.entry.offsets = values;
    }

    final void setWeights(int[] values) {
        this.entry.weights = values;
    }

    final CardEntry getEntry() {
        return this.entry;
    }
}
