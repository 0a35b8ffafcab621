/*
 * Lists the grid cells a straight segment passes through, each turned into a point by
 * Tileset.tileToPoint. traceLine steps along the dominant axis one grid line at a time and carries
 * the other coordinate forward by the slope. When that coordinate crosses into a new cell between
 * two steps, it adds an extra cell, so consecutive cells share an edge. Results go into one list
 * field that each public call clears and returns, so the next call overwrites a list returned
 * earlier.
 */
package com.bratatix.innergarden.tilemap;

import java.util.ArrayList;

import android.graphics.Point;

public final class LineTracer {
    private ArrayList tiles = new ArrayList();
    private ArrayList points = new ArrayList();
    private IsoProjection converter;
    private int width;
    private int height;

    public LineTracer(int i, int i2) {
        this.width = i;
        this.height = i2;
        this.converter = new IsoProjection(i, i2);
    }

    /**
     * Traced from (0.5, 0.5) to (3.5, 1.5): x is major, the slope is 1/3, and the cells are (0,0),
     * (1,0), (1,1), (2,1), (3,1). A backward step negates the slope, so adding it still moves
     * toward the end.
     */
    private void traceLine(float x, float y, float x2, float y2) {
        float dx = x2 - x;
        float dy = y2 - y;
        boolean dir_x = Math.abs(dx) >= Math.abs(dy);
        float slope = dx == 0.0F && dy == 0.0F ? 0.0F : dir_x ? dy / dx : dx / dy;
        int i = dir_x ? x > x2 ? -1 : 1 : y > y2 ? -1 : 1;
        if (i < 0) {
            slope = -slope;
        }
        // minor coordinate at the previous and at the current major-axis boundary
        float prevMinor = dir_x ? y : x;
        float minor;
        float border;
        if (i > 0) {
            border = (float) Math.ceil(dir_x ? x : y);
            minor = prevMinor + (border - (dir_x ? x : y)) * slope;
        } else {
            border = (float) Math.floor(dir_x ? x : y);
            minor = prevMinor + ((dir_x ? x : y) - border) * slope;
        }
        float majorEnd = dir_x ? x2 : y2;
        boolean last = false;
        while (true) {
            // For integer boundaries this is the cell just crossed. On the last pass the boundary
            // is the endpoint itself, and the same formula gives the cell holding it: a border of
            // 3.5 gives cell 3.
            int cell = i > 0 ? (int) Math.ceil(border - 1.0F) : (int) Math.floor(border);
            // When the minor coordinate changed cell since the last boundary, the cell at the old
            // minor value in this column is added first.
            if (Math.floor(prevMinor) != Math.floor(minor)) {
                int prevCell = (int) Math.floor(prevMinor);
                this.tiles.add(Tileset.tileToPoint(dir_x ? cell : prevCell, dir_x ? prevCell : cell));
            }

            int minorCell = (int) Math.floor(minor);
            this.tiles.add(Tileset.tileToPoint(dir_x ? cell : minorCell, dir_x ? minorCell : cell));
            if (last) {
                return;
            }

            border += (float) i;
            // Once the next boundary reaches or passes the end, it is clamped to the end. One
            // final pass then runs with the minor coordinate set exactly to the endpoint's.
            if (i > 0 ? !(border >= majorEnd) : !(border <= majorEnd)) {
                prevMinor = minor;
                minor += slope;
                continue;
            }
            border = majorEnd;
            last = true;
            prevMinor = minor;
            minor = dir_x ? y2 : x2;
        }
    }

    public final ArrayList getLineTiles(Point start, Point end) {
        // Both endpoints are projected through IsoProjection before tracing.
        float x1 = converter.projectX(start.x, start.y);
        float y1 = converter.projectY(start.x, start.y);
        float x2 = converter.projectX(end.x, end.y);
        float y2 = converter.projectY(end.x, end.y);
        this.tiles.clear();
        traceLine(x1, y1, x2, y2);
        return this.tiles;
    }

    public final ArrayList getLineTilesCentered(Point start, Point end) {
        this.tiles.clear();
        // Equal points return start as given, without the tile conversions used for other input.
        if (start.equals(end)) {
            this.tiles.add(start);
            return this.tiles;
        } else {
            Point startTile = Tileset.pointToTile(start.x, start.y);
            Point endTile = Tileset.pointToTile(end.x, end.y);
            // Each tile is traced from offset 0.45 inside it in both axes rather than from its
            // corner, so the segment starts and ends within the start and end tiles.
            traceLine(startTile.x + 0.45F, startTile.y + 0.45F, endTile.x + 0.45F, endTile.y + 0.45F);
            return this.tiles;
        }
    }
}
