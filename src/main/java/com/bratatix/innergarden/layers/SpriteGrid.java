/*
 * Holds a working copy of a tile layer's tile and variant values, plus a list of pending cell
 * edits. syncCells pulls edits from the layer, drops those that already match the copy, and writes
 * the rest into it. renderListeners then passes the remaining list to every registered
 * GridRenderCallback and clears it. syncCells therefore has to run first for a frame's edits to
 * reach the storages.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.CellEntry;
import com.bratatix.innergarden.tilemap.Placeable;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.TileVariantLayer;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/** Tile and variant grid of a layer, with pending cell edits for its render listeners. */
public final class SpriteGrid implements TileGridSource {
	private TileLayer source;
        private Placeable columnMap; // tile index per cell
        private TileVariantLayer rowMap;
        private ArrayList pendingCells = new ArrayList();
        private List listeners = new ArrayList();

    public SpriteGrid(TileLayer map) {
        source = map;
        columnMap = source.copyTiles();
        rowMap = source.getVariants();
    }

    // sample tile index of given cell
    @Override
    public final int columnAt(int sx, int sy) {
        return columnMap.sample(sx, sy);
    }

    // sample variant index of given cell
    @Override
    public final int rowAt(int sx, int sy) {
        return rowMap.getIndex(sx, sy);
    }

    /**
     * SpriteStorage takes these as its starting cell width and height, while getWidth and
     * getHeight give the column and row counts.
     */
    public final int getColumns() {
        return source.getWidth();
    }
    public final int getRows() {
        return source.getHeight();
    }

    @Override
    public final int getWidth() {
        return source.getColumnCount();
    }
    @Override
    public final int getHeight() {
        return source.getRowCount();
    }

    @Override
    public final String getName() {
        return source.getTilesetName();
    }

    @Override
    public final Tileset getCell(int tile) {
        return source.tilesetAt(tile);
    }

    public final boolean isAnimated() {
        return source.isSparse();
    }

    public final boolean syncCells() {
        boolean hasDiscards = false;
        source.commitEdits(pendingCells);
        if (hasPendingCells()) {
            int k = pendingCells.size();
            for (int i = 0; i < k; i++) {
                CellEntry cell = (CellEntry)pendingCells.get(i);
                Point p = cell.point;
                // An edit that matches the copy changes nothing and is removed, and i-- with k--
                // keeps the loop on the entry that shifted into slot i. With three entries where
                // the second matches, it is removed at i = 1, and the loop goes on to the former
                // third entry at index 1.
                if (columnMap.sample(p.x, p.y) == cell.tile
                        && rowMap.getIndex(p.x, p.y) == cell.variant) {
                    pendingCells.remove(i--);
                    k--;
                } else {
                    // A differing edit is applied to the copy so later comparisons see it.
                    columnMap.set(p.x, p.y, cell.tile);
                    rowMap.setValue(p.x, p.y, cell.variant);
                }
            }
            // True when at least one edit still differs after the pass, false for an empty list.
            hasDiscards = hasPendingCells();
        }
        return hasDiscards;
    }

    public final void addListener(GridRenderCallback l) {
        listeners.add(l);
    }
    public final boolean removeListener(GridRenderCallback l) {
        return listeners.remove(l);
    }

    public final void renderListeners(GL11 gl) {
        if (hasPendingCells()) {
            // Every listener gets the same list, which is cleared only after all of them have run,
            // so none of them may keep it.
            for (int k = listeners.size(), i = 0; i < k; i++) {
                ((GridRenderCallback)listeners.get(i)).render(gl, pendingCells);
            }
            pendingCells.clear();
        }
    }

    private boolean hasPendingCells() {
        return !pendingCells.isEmpty();
    }
}
