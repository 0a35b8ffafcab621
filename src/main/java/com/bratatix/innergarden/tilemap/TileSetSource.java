package com.bratatix.innergarden.tilemap;

import java.util.ArrayList;

/**
 * Backs tileArtsets. Each name and index is looked up as a Tileset.
 */
final class TileSetSource implements TileLookup {
    final ArtRegistry registry;

    TileSetSource(ArtRegistry registry2) {
        this.registry = registry2;
    }

    @Override
    public final Object lookup(int index, String name) {
        return Tileset.loadTileset(name, index);
    }

    @Override
    public final ArrayList listNames(int index) {
        return Tileset.listTilesets(index);
    }
}
