/*
 * Builds a TileIdLayerHolder sized to the tileset builder on top of the loader's stack. At the
 * element's end its text is passed to setName, the resulting layer becomes that builder's tiles,
 * and the shared field is cleared.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

final class LabelTextHandler implements TextElementListener {
    final MapLoader loader;

    private LabelTextHandler(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ LabelTextHandler(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.tiledLayer = new TileIdLayerHolder(((TileLayerBuilder) this.loader.stack.peek()).getWidth(), ((TileLayerBuilder) this.loader.stack.peek()).getHeight());
    }

    @Override
    public final void end(String value) {
        this.loader.tiledLayer.setName(value);
        ((TileLayerBuilder) this.loader.stack.peek()).setTiles(this.loader.tiledLayer.getLayer());
        this.loader.tiledLayer = null;
    }
}
