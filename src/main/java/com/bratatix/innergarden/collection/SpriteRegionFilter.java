/*
 * Accepts a sprite whose bounds centre lies inside a width-by-height area starting at the origin.
 * Any sprite whose artset local index is 0 is rejected before its position is looked at.
 */
package com.bratatix.innergarden.collection;

import android.graphics.RectF;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.tilemap.SpriteFilter;
import com.bratatix.innergarden.tilemap.SpriteInstance;

final class SpriteRegionFilter implements SpriteFilter {
    private SpriteLayer sheet;
    private int width;
    private int height;

    SpriteRegionFilter(SpriteLayer sheet, int mapWidth, int mapHeight) {
        this.sheet = sheet;
        this.width = mapWidth;
        this.height = mapHeight;
    }

    @Override
    public final boolean accept(SpriteInstance s) {
        boolean inside = false;
        if (ArtRegistry.getInstance().spriteArtsets.localIndex(s.spriteIndex) == 0) {
            return false;
        }
        SpriteLayer spriteLayer = this.sheet;
        RectF bounds = SpriteLayer.getSpriteBounds(s);
        float x = bounds.centerX();
        float y = bounds.centerY();
        // Lower bounds are inclusive and upper bounds exclusive: with width 100, a centre x of 0
        // passes and 100 fails.
        if (x >= 0.0f && x < this.width && y >= 0.0f && y < this.height) {
            inside = true;
        }
        return inside;
    }
}
