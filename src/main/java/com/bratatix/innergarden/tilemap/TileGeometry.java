package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.Point;

/**
 * Maps tile coordinates to screen points and reports the grid dimensions.
 */
public interface TileGeometry {
    Point tileToScreen(int tx, int ty);

    int getWidth();

    int getHeight();
}
