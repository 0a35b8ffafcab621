/*
 * Holds one card's name, id, sprite and three int arrays; CardEntryBuilder sets the mutable
 * fields, and each getter hands back the stored array itself rather than a copy.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ImgSource;

final class CardEntry {
    ImgSource sprite;
    int[] positions;
    int[] offsets;
    int[] weights;
    private String name;
    private int id;

    CardEntry(String name, int id) {
        this.name = name;
        this.id = id;
    }

    final String getName() {
        return this.name;
    }

    final int getId() {
        return this.id;
    }

    final ImgSource getSprite() {
        return this.sprite;
    }

    final int[] getPositions() {
        return this.positions;
    }

    final int[] getOffsets() {
        return this.offsets;
    }

    final int[] getWeights() {
        return this.weights;
    }
}
