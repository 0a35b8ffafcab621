/*
 * Reads a text element nested in a tileset. start sizes a TileVariantsHolder to the tileset
 * builder on top of the loader's stack; end parses the element's text into it, hands the variants
 * to that builder and clears the shared field.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

final class DescriptionTextHandler implements TextElementListener {
    final MapLoader loader;

    private DescriptionTextHandler(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ DescriptionTextHandler(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.variantsHolder = new TileVariantsHolder(((TileLayerBuilder) this.loader.stack.peek()).getWidth(), ((TileLayerBuilder) this.loader.stack.peek()).getHeight());
    }

    @Override
    public final void end(String body) {
        this.loader.variantsHolder.loadTiles(body);
        ((TileLayerBuilder) this.loader.stack.peek()).setVariants(this.loader.variantsHolder.getVariants());
        this.loader.variantsHolder = null;
    }
}
