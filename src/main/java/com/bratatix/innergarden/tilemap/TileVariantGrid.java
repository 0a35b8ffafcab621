/*
 * Implements TileVariantLayer with one TileArray, forwarding reads and writes to it. copy and
 * clone both make a deep copy. write emits the whole grid in the Full form of TileVariantsList,
 * which MapLoader registers for reading.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

final class TileVariantGrid implements TileVariantLayer {

    TileArray grid;

    @Override
    public final TileVariantLayer copy() {
        return this.duplicate();
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }

    private TileVariantGrid() {
    }

    TileVariantGrid(int i, int i2) {
        this.grid = new TileArray(i, i2);
    }

    @Override
    public final int getIndex(int i, int i2) {
        return this.grid.getTile(i, i2);
    }

    @Override
    public final void setValue(int i, int i2, int i3) {
        this.grid.setTile(i, i2, i3);
    }

    private TileVariantGrid duplicate() {
        // Uses the no-argument constructor so that the copied array is the only grid allocated.
        TileVariantGrid tileVariantGrid = new TileVariantGrid();
        tileVariantGrid.grid = this.grid.copy();
        return tileVariantGrid;
    }

    public final String toString() {
        return "    Variants:\n" + this.grid;
    }

    @Override
    public final void write(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(null, "TileVariantsList");
        xmlSerializer.startTag(null, "Full");
        this.grid.writeXml(xmlSerializer);
        xmlSerializer.endTag(null, "Full");
        xmlSerializer.endTag(null, "TileVariantsList");
    }
}
