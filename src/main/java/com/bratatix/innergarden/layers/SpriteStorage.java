/*
 * Wraps one of three grid storages for a tile layer and maps the layer calls onto it. load calls
 * its render(gl), render calls finishRender, unload calls dispose, and cloneVbos calls
 * drawOverlay.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class SpriteStorage implements SizedLayer {
	private SpriteGrid grid;
	private GlLayer storage;
        private int cellWidth;
        private int cellHeight;

    private SpriteStorage() {
    }

    public SpriteStorage(SpriteGrid grid) {
        this.grid = grid;
        cellWidth = this.grid.getColumns();
        cellHeight = this.grid.getRows();
        if (storage != null) {
            this.grid.removeListener(storage);
        }
        // Animated grids get sparse storage, named grids get dense storage, and any other grid
        // gets a TileRenderer.
        storage = this.grid.isAnimated()
                ? new SparseVboStorage(this.grid, cellWidth, cellHeight)
                : (this.grid.getName() != null
                        ? new DenseVboStorage(this.grid, cellWidth, cellHeight)
                : new TileRenderer(this.grid, cellWidth, cellHeight));
    }

    public final int getColumnCount() {
        return grid.getWidth();
    }

    public final int getRowCount() {
        return grid.getHeight();
    }

    @Override
    public final int getWidth() {
        return cellWidth;
    }

    @Override
    public final int getHeight() {
        return cellHeight;
    }

    public final void setColumns(int cell) {
        cellWidth = cell;
        // Height is always half the width: 64 gives 32, and an odd 65 also gives 32.
        cellHeight = cell / 2;
        storage.setSize(cellWidth);
    }

    public final int getOffset() {
        // With cellWidth 64 and 10 columns, computeOffset gives 64 / 2 + 9 * 64 = 608.
        return computeOffset(cellWidth, grid.getWidth());
    }

    public final int getStrideOffset() {
        // Half the cell height for each row after the first: height 32 and 8 rows give 16 * 7 =
        // 112.
        return cellHeight / 2 * (grid.getHeight() - 1);
    }

    public static int computeOffset(int strideHeight, int width) {
        return strideHeight / 2 + (width - 1) * strideHeight;
    }

    @Override
    public final void load(GL11 gl) {
        storage.render(gl);
    }

    @Override
    public final void collect(List renderable) {
        storage.collect(renderable);
    }

    @Override
    public final void render(GL11 gl) {
        if (storage != null) {
            storage.finishRender(gl);
        }
    }

    @Override
    public final void unload(GL11 gl) {
        storage.dispose(gl);
    }

    public final void cloneVbos(GL11 gl) {
        storage.drawOverlay(gl);
    }

    public final void attachStorage() {
        // Registers the storage for the grid's pending cell edits, which arrive through its
        // render(gl, list).
        grid.addListener(storage);
    }

    public final void detachStorage() {
        grid.removeListener(storage);
    }
}
