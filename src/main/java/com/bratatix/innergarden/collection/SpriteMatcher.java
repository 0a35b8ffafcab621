/*
 * Accepts a sprite only when it has the given sprite id and SpriteRegionFilter also accepts it;
 * the id test runs first and short-circuits, so the region check runs only for matching ids.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.tilemap.SpriteIdFilter;
import com.bratatix.innergarden.tilemap.SpriteFilter;
import com.bratatix.innergarden.tilemap.SpriteInstance;

final class SpriteMatcher implements SpriteFilter {
    private SpriteFilter idFilter;
    private SpriteFilter regionFilter;

    SpriteMatcher(int spriteId, SpriteLayer sheet, int mapWidth, int mapHeight) {
        this.idFilter = new SpriteIdFilter(spriteId);
        this.regionFilter = new SpriteRegionFilter(sheet, mapWidth, mapHeight);
    }

    @Override
    public final boolean accept(SpriteInstance s) {
        return this.idFilter.accept(s) && this.regionFilter.accept(s);
    }
}
