/*
 * Handles an element carrying base_tile_type. While it is open it is the loader's overlayListener,
 * so each tileset layer that ends inside it goes to addLayer and is stored in spriteInstances
 * under that base tile type.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class BaseTileTypeListener implements ElementListener {
    private int baseTileType;
    final MapLoader loader;

    private BaseTileTypeListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ BaseTileTypeListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        this.baseTileType = Integer.parseInt(attributes.getValue("base_tile_type"));
        this.loader.overlayListener = this;
    }

    @Override
    public final void end() {
        this.loader.overlayListener = null;
    }

    public final void addLayer(TileLayer layer) {
        this.loader.spriteInstances.addLayer(this.baseTileType, layer);
    }
}
