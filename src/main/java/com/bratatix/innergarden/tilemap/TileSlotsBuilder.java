/*
 * Collects tile types by index in a sorted map and turns them into a TileSlots whose array is just
 * long enough for the largest index.
 */
package com.bratatix.innergarden.tilemap;

import java.util.Arrays;
import java.util.TreeMap;

import com.bratatix.innergarden.util.GraphicsUtils;

public final class TileSlotsBuilder {
    private TreeMap tilesByIndex;
    private TileSlots slots;

    TileSlotsBuilder() {
        this.tilesByIndex = new TreeMap();

        this.slots = new TileSlots();
    }

    final void addTile(int index, TileType tile) {
        // A repeated index replaces the earlier type.
        this.tilesByIndex.put(index, tile);
    }

    public final TileSlots build() {
        // lastKey throws NoSuchElementException when no tile was added.
        final int lastIndex = (Integer) this.tilesByIndex.lastKey();
        this.slots.tiles = new TileType[lastIndex + 1];
        Arrays.fill(this.slots.tiles, null);
        GraphicsUtils.copyMapToArray(this.slots.tiles, this.tilesByIndex);
        return this.slots;
    }
}
