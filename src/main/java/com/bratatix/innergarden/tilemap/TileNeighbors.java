/*
 * Finds the eight neighbours of the tile under a point. The point is converted to tile coordinates
 * once, and each neighbour is an offset from it, converted back with Tileset's helpers.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

public final class TileNeighbors {
    /**
     * Index 0 is (0, -1), and index (i + 4) mod 8 is always the opposite offset of index i.
     */
    private static final int[][] neighborOffsets =
                            {{0, -1}, {-1, -1}, {-1, 0}, {-1, +1},
                             {0, +1}, {+1, +1}, {+1, 0}, {+1, -1}};
    private int tileX;
    private int tileY;

    public TileNeighbors(int screenX, int screenY) {
        Point tile = Tileset.pointToTile(screenX, screenY);
        this.tileX = tile.x;
        this.tileY = tile.y;
    }

    public final Point neighborAt(int neighborIndex) {
        return Tileset.tileToPoint(tileX + neighborOffsets[neighborIndex][0],
                                   tileY + neighborOffsets[neighborIndex][1]);
    }

    public final Point neighborInto(Point out, int neighborIndex) {
        return Tileset.fillPoint(out,
                                 tileX + neighborOffsets[neighborIndex][0],
                                 tileY + neighborOffsets[neighborIndex][1]);
    }
}
