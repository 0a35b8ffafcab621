/*
 * Border and emptiness test that TileMatcher applies to tile occurrences.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.TileFilter;

// Accepts non-empty tiles that are not on the map border.
final class TileBounds implements TileFilter {
    private int width;
    private int height;

    TileBounds(int mapWidth, int mapHeight) {
        this.width = mapWidth;
        this.height = mapHeight;
    }

    @Override
    public final boolean accept(int tx, int ty, int tid) {
        // Example: with width 10, tx from 1 to 8 is accepted; tid 0 fails at any position.
        if (tid == 0 || tx <= 0 || tx >= this.width - 1 || ty <= 0 || ty >= this.height - 1) {
            return false;
        }
        return true;
    }
}
