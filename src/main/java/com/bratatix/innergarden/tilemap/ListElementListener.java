/*
 * Gathers tile variants in a TileVariantMapBuilder held on the loader between start and end, then
 * sets the finished map as the variants of the tileset builder on top of the stack.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class ListElementListener implements ElementListener {
    final MapLoader loader;

    private ListElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ ListElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.tileIds = new TileVariantMapBuilder();
    }

    @Override
    public final void end() {
        ((TileLayerBuilder) this.loader.stack.peek()).setVariants(this.loader.tileIds.getMap());
        this.loader.tileIds = null;
    }
}
