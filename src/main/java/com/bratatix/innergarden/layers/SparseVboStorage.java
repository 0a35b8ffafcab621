/*
 * Renders an animated tile layer through one SparseStorageCell whose strategy holds only non-empty
 * cells. render(gl) resets the cell, feeds it every cell that has a tile, and then loads it.
 * render(gl, pending) adds the edited cells and then either frees the batch or rebuilds it through
 * cloneStorage. The other overrides pass straight to the cell, and the strategy is a VertexBatch
 * sized from size and halfSize.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.CellEntry;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

/*package*/ final class SparseVboStorage extends SizedBase {
    private TileGridSource source;
        private SparseStorageCell sparseCell;

    public SparseVboStorage(TileGridSource grid, int strideWidth, int strideHeight) {
        super(strideWidth, strideHeight);
        source = grid;
        sparseCell = new SparseStorageCell(source.getName(), createStrategy(size, halfSize));
    }

    @Override
    public final void setSize(int strideWidth) {
        super.setSize(strideWidth);
        // Called after super.setSize, so the strategy is marked with size and halfSize as they
        // stand afterwards.
        sparseCell.strategy.markDirty(size, halfSize);
    }

    @Override
    public final void render(GL11 gl) {
        // Resets the strategy and frees the old batch before the full refill.
        sparseCell.unload(gl);
        if (LogFacade.isLoggable(7, 2)) {
            LogFacade.log(7, 2, "instance " + hashCode() + " building sparse VBOs for [" + source.getName() + ']');
        }
        Tileset cell = source.getCell(0);
        // With no tileset for tile 0 the cell stays unloaded after the reset above.
        if (cell != null) {
            for (int row = 0, h = source.getHeight(); row < h; row++) {
                for (int col = 0, w = source.getWidth(); col < w; col++) {
                    int art = source.columnAt(col, row);
                    // Empty cells (tile 0) are skipped, and variant 0 is stored as 1, as in the
                    // dense storage.
                    if (art == 0) {
                        continue;
                    }
                    int variant = source.rowAt(col, row);
                    if (variant == 0) {
                        variant = 1;
                    }
                    sparseCell.strategy.updateCell(new Point(col, row), cell, art, variant);
                }
            }
            sparseCell.load(gl);
        }
    }

    @Override
    public final void collect(List renderable) {
        sparseCell.collect(renderable);
    }

    @Override
    public final void finishRender(GL11 gl) {
        sparseCell.release(gl);
    }

    @Override
    public final void dispose(GL11 gl) {
        sparseCell.rebuild(gl);
    }

    // perform incremental vbo update with given pending cells
    @Override
    public final void render(GL11 gl, List pending) {
        Tileset cell = source.getCell(0);
        for (int k = pending.size(), i = 0; i < k; i++) {
            CellEntry cellEntry = (CellEntry)pending.get(i);
            sparseCell.strategy.addCell(cellEntry.point, cell, cellEntry.tile, cellEntry.variant);
        }
        // If the strategy is empty after the edits the batch is freed; otherwise cloneStorage
        // rebuilds it.
        if (sparseCell.strategy.isEmpty()) {
            finishRender(gl);
        } else {
            sparseCell.cloneStorage(gl);
        }
    }

    @Override
    public final void drawOverlay(GL11 gl) {
        sparseCell.restore(gl);
    }

    static StorageStrategy createStrategy(int strideWidth, int strideHeight) {
        return new VertexBatch(strideWidth, strideHeight);
    }
}
