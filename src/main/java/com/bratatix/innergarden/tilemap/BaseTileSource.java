package com.bratatix.innergarden.tilemap;

/**
 * Index 0 means no tileset and gives null. Other indices resolve through the base ranges of
 * tileArtsets.
 */
final class BaseTileSource implements TilesetProvider {
    BaseTileSource() {
    }

    @Override
    public final Tileset getTileset(int index) {
        if (index == 0) {
            return null;
        }
        return (Tileset) ArtRegistry.getInstance().tileArtsets.entryAt(index);
    }

    @Override
    public final String getName() {
        Tileset set = getTileset(0);
        if (set == null) {
            return null;
        }
        return set.getName();
    }
}
