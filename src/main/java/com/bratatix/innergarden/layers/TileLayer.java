/*
 * Pairs one tileset with the sparse storage cell that holds the tiles drawn with it; the cell is
 * named after the tileset.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.Tileset;

final class TileLayer {
    Tileset texture;
    SparseStorageCell batch;

    TileLayer(Tileset tileset, StorageStrategy storageStrategy) {
        this.texture = tileset;
        this.batch = new SparseStorageCell(this.texture.getName(), storageStrategy);
    }
}
