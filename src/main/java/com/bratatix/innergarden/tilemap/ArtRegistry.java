/*
 * Holds one lazily created pair of ArtsetCaches: tileArtsets loads through TileSetSource and
 * spriteArtsets through SpriteSetSource.
 */
package com.bratatix.innergarden.tilemap;

public final class ArtRegistry {
    private static ArtRegistry sRegistry = null;
    public ArtsetCache tileArtsets = new ArtsetCache(new TileSetSource(this));
    public ArtsetCache spriteArtsets = new ArtsetCache(new SpriteSetSource(this));

    private ArtRegistry() {
    }

    public static ArtRegistry getInstance() {
        if (sRegistry == null) {
            sRegistry = new ArtRegistry();
        }
        return sRegistry;
    }
}
