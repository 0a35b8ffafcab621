/*
 * Accepts a tile only when its id equals the target and TileBounds accepts its position; a target
 * of 0 never matches, because TileBounds rejects tid 0.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.TileFilter;

final class TileMatcher implements TileFilter {
    private int tileId;
    private TileBounds bounds;

    TileMatcher(int tileId, int mapWidth, int mapHeight) {
        this.tileId = tileId;
        this.bounds = new TileBounds(mapWidth, mapHeight);
    }

    @Override
    public final boolean accept(int tx, int ty, int tid) {
        return tid == this.tileId && this.bounds.accept(tx, ty, tid);
    }
}
