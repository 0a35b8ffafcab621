package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/** Reads one Tile element of a Partial TileIds list into the loader's sparse tile map. */
final class CollectionIndex implements StartElementListener {
    final MapLoader loader;

    CollectionIndex(MapLoader loader2) {
        this.loader = loader2;
    }

    @Override
    public final void start(Attributes attributes) {
        this.loader.transitionOverlays.put(Integer.parseInt(attributes.getValue("x")), Integer.parseInt(attributes.getValue("y")), Integer.parseInt(attributes.getValue("id")));
    }
}
