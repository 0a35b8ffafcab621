package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/** Reads one Tile element of a Partial TileVariantsList into the loader's variant map. */
final class TileVariantStartListener implements StartElementListener {
    final MapLoader loader;

    TileVariantStartListener(MapLoader loader2) {
        this.loader = loader2;
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.tileIds.put(Integer.parseInt(attributes.getValue("x")), Integer.parseInt(attributes.getValue("y")), Integer.parseInt(attributes.getValue("variant")));
    }
}
