/*
 * Handles possibly nested tileset elements with a stack of TileLayerBuilders, each covering the
 * whole map from 0,0. The outermost one creates the shared TileMapHolder on start. On end it gives
 * the holder its layer as the grid and sets the result as the map's tile layer. A tileset that
 * ends while a base tile type element is open instead hands its layer to that overlayListener.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class TilesetElementListener implements ElementListener {
    final MapLoader loader;

    private TilesetElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ TilesetElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    @Override
    public final void start(Attributes attributes) {
        if (this.loader.stack.isEmpty()) {
            this.loader.transitionDescriptors = new TileMapHolder();
        }
        String set = attributes.getValue("tileset");
        // The name baseset is read as base_tiles.
        if (set != null && set.equals("baseset")) {
            set = "base_tiles";
        }
        this.loader.stack.push(new TileLayerBuilder(set, 0, 0, this.loader.map.getWidth(), this.loader.map.getHeight()));
    }

    @Override
    public final void end() {
        TileLayerBuilder tlp = (TileLayerBuilder) this.loader.stack.pop();
        if (this.loader.overlayListener != null) {
            assert !this.loader.stack.isEmpty();
            this.loader.overlayListener.addLayer(tlp.getLayer());
        } else {
            assert this.loader.stack.isEmpty();
            this.loader.transitionDescriptors.setGrid(tlp.getLayer());
            this.loader.map.setTileLayer(this.loader.transitionDescriptors.getMap());
            this.loader.transitionDescriptors = null;
        }
    }
}
