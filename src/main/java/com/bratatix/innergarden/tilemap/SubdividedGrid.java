/*
 * Converts a screen position into a map tile coordinate by finding the sub-cell it falls in and
 * then adjusting by an offset picked from the position inside that cell. Returns null when the
 * result lies outside the map.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

final class SubdividedGrid {
    private int mapWidth;
    private int mapHeight;
    private int subWidth;
    private int subHeight;
    private DirectionPicker subTable;

    SubdividedGrid(int mapWidth, int mapHeight, int subWidth, int subHeight) {
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.subWidth = subWidth;
        this.subHeight = subHeight;
        subTable = new DirectionPicker(this.subWidth);
    }

    final Point toTileCoord(int screenX, int screenY) {
        // Each cell row covers two tile rows. For example, with 64x32 cells, screen (100, 50)
        // starts at (1, 2), with in-cell position (36, 18) passed to pickOffset.
        Point point = new Point(screenX / this.subWidth,
                                screenY / this.subHeight * 2);
        int subX = screenX % this.subWidth;
        int subY = screenY % this.subHeight;
        int[] offset = this.subTable.pickOffset(subX, subY);
        point.x += offset[0];
        point.y += offset[1];
        if (point.x < 0 || point.y < 0 || point.x >= this.mapWidth ||
                                                 point.y >= this.mapHeight)
            return null;
        return point;
    }

    final int getSubWidth() {
        return this.subWidth;
    }

    final int getSubHeight() {
        return this.subHeight;
    }
}
