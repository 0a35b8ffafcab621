package com.bratatix.innergarden.tilemap;

import java.util.ArrayList;

/**
 * Backs spriteArtsets. Each name and index is looked up as a Spriteset.
 */
final class SpriteSetSource implements TileLookup {
    final ArtRegistry registry;

    SpriteSetSource(ArtRegistry registry2) {
        this.registry = registry2;
    }

    @Override
    public final Object lookup(int index, String name) {
        return Spriteset.load(name, index);
    }

    @Override
    public final ArrayList listNames(int index) {
        return Spriteset.listSpritesets(index);
    }
}
