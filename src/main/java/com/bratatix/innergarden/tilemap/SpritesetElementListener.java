/*
 * Opens a SpriteLayerBuilder for the sprite elements inside it; at the end it sets the built layer
 * on the map and clears the shared field.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class SpritesetElementListener implements ElementListener {
    final MapLoader loader;

    private SpritesetElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ SpritesetElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        String set = attributes.getValue("spriteset");
        // The name sprites is read as base_sprites, and a missing attribute stays null and is
        // passed on as is.
        if (set != null && set.equals("sprites")) {
            set = "base_sprites";
        }
        this.loader.spriteLayer = new SpriteLayerBuilder(set);
    }

    @Override
    public final void end() {
        this.loader.map.setSpriteLayer(this.loader.spriteLayer.getLayer());
        this.loader.spriteLayer = null;
    }
}
