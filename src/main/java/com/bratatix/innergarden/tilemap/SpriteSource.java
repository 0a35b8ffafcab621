package com.bratatix.innergarden.tilemap;

/**
 * Index 0 means no spriteset and gives null. Other indices resolve through the base ranges of
 * spriteArtsets.
 */
final class SpriteSource implements SpritesetProvider {
    @Override
    public final Spriteset getSprite(int index) {
        if (index == 0) {
            return null;
        }
        return (Spriteset) ArtRegistry.getInstance().spriteArtsets.entryAt(index);
    }

    @Override
    public final String getName() {
        Spriteset set = getSprite(0);
        if (set == null) {
            return null;
        }
        return set.getName();
    }
}
