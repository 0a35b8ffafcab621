/*
 * Size in tiles and tile-to-screen mapping shared by map implementations.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

public interface TileGeometry {
    Point tileToScreen(int tx, int ty);

    int getWidth();

    int getHeight();
}
