/*
 * Collects a sparse tile map for the tileset builder on top of the loader's stack. The map builder
 * lives in loader.transitionOverlays only between start and end, and at end its map becomes that
 * builder's tiles.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class FlagElementListener implements ElementListener {
    final MapLoader loader;

    private FlagElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ FlagElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.transitionOverlays = new SparseTileMapBuilder();
    }

    @Override
    public final void end() {
        ((TileLayerBuilder) this.loader.stack.peek()).setTiles(this.loader.transitionOverlays.getMap());
        this.loader.transitionOverlays = null;
    }
}
