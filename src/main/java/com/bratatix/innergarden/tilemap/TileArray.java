/*
 * Holds a fixed-size grid of ints in one row-major array. parseTiles fills it from
 * whitespace-separated text, and writeXml writes one row per line in the same order, so its output
 * can be parsed back in. copy and clone give independent arrays. The array checks only the flat
 * index, so callers must keep column within 0 to width - 1.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlSerializer;

import com.bratatix.innergarden.util.logging.LogFacade;

final class TileArray {
    private int width;
    private int height;
    private int[] tiles;

    @Override
    public final Object clone() {
        return copy();
    }

    public TileArray(int width, int height) {
        this.width = width;
        this.height = height;
        this.tiles = new int[(this.width * this.height)];
    }

    public final int getTile(int column, int row) {
        // With width 10, column 3 of row 2 is index 23.
        return this.tiles[(this.width * row) + column];
    }

    public final void setTile(int column, int row, int tile) {
        this.tiles[(this.width * row) + column] = tile;
    }

    /**
     * Tokens fill cells in row-major order. If there are too few, the rest keep their previous
     * values and a message is logged when enabled; extra tokens are ignored and can also be
     * logged. A non-numeric token throws NumberFormatException.
     */
    public final void parseTiles(String str) {
        StringTokenizer stringTokenizer = new StringTokenizer(str);
        int i = 0;
        while (true) {
            if (i >= this.width * this.height) {
                break;
            } else if (stringTokenizer.hasMoreTokens()) {
                this.tiles[i] = Integer.parseInt(stringTokenizer.nextToken());
                i++;
            } else if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "not enough tile IDs while loading map");
                return;
            } else {
                return;
            }
        }
        if (stringTokenizer.hasMoreTokens() && LogFacade.isLoggable(8, 1)) {
            LogFacade.log(8, 1, "too many IDs while loading map");
        }
    }

    public final void fill(int i) {
        int i2 = this.width * this.height;
        for (int i3 = 0; i3 < i2; i3++) {
            this.tiles[i3] = i;
        }
    }

    public final TileArray copy() {
        TileArray tileArray = new TileArray(this.width, this.height);
        // The new grid gets its own copy of the cells, so later edits to either grid do not affect
        // the other.
        System.arraycopy(this.tiles, 0, tileArray.tiles, 0, this.tiles.length);
        return tileArray;
    }

    @Override
    public final String toString() {
        String str = "";
        for (int i = 0; i < this.height; i++) {
            str = str + this.tiles[(this.width * i) + 0];
            for (int i2 = 1; i2 < this.width; i2++) {
                str = str + "  " + this.tiles[(this.width * i) + i2];
            }
            str = str + "\n";
        }
        return str;
    }

    /**
     * Each row starts with a newline and tabs and each value is preceded by a space, which
     * parseTiles treats as separators.
     */
    public final void writeXml(XmlSerializer xmlSerializer) throws IOException {
        for (int i = 0; i < this.height; i++) {
            xmlSerializer.text("\n\t\t\t");
            for (int i2 = 0; i2 < this.width; i2++) {
                xmlSerializer.text(" " + getTile(i2, i));
            }
        }
        xmlSerializer.text("\n");
    }
}
