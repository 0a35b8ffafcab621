/*
 * A widget that shows a texture region from the origin. It hands its CachedRefreshLayer to render
 * lists and registers a BackgroundDrift with the game's aiState when it is built.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import java.util.List;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRegion;

public final class TextureWidget extends BaseWidget {
    TextureRegion texture;
    RectF area;

    private CachedRefreshLayer renderer;

    public TextureWidget(int width, int height, TextureRegion texture) {
        super(0, 0, width, height);
        this.texture = texture;
        // The area matches the bounds set by the base constructor, starting at (0, 0).
        area = new RectF(0, 0, (float) (0 + width), (float) (0 + height));
        renderer = new CachedRefreshLayer(this);
        Game.getInstance().aiState.add(new BackgroundDrift(this, (byte) 0));
    }

    @Override
    public final void collect(List list) {
        list.add(renderer);
    }

    @Override
    public final void reset() {
        // reset makes only a new layer; the BackgroundDrift registered in the constructor is not
        // added again.
        this.renderer = new CachedRefreshLayer(this);
    }
}
