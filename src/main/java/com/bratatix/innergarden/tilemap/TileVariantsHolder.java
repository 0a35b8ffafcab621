/*
 * Creates a variant grid of the given size and fills it either from text or with 1 in every cell.
 * getVariants returns the held grid, not a copy.
 */
package com.bratatix.innergarden.tilemap;

public final class TileVariantsHolder {
    private TileVariantGrid variants;

    public TileVariantsHolder(int i, int i2) {
        this.variants = new TileVariantGrid(i, i2);
    }

    public final void loadTiles(String str) {
        this.variants.grid.parseTiles(str);
    }

    public final void fillTiles() {
        this.variants.grid.fill(1);
    }

    public final TileVariantGrid getVariants() {
        return this.variants;
    }
}
