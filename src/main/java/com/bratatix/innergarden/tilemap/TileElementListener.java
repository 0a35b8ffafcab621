package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class TileElementListener implements ElementListener {
    final MapLoader loader;

    private TileElementListener(MapLoader loader2) {
        this.loader = loader2;
    }

    /* synthetic */ TileElementListener(MapLoader loader2, byte b) {
        this(loader2);
    }

    /**
     * Builds on the layer of the innermost tileset, so it needs an enclosing tileset element.
     */
    @Override
    public final void start(Attributes attributes) {
        this.loader.spriteInstances = new TransitionOverlayLayerBuilder(((TileLayerBuilder) this.loader.stack.peek()).getLayerRef());
    }

    /**
     * The built layer becomes the map's transition observer, so the outermost tileset must have
     * created transitionDescriptors.
     */
    @Override
    public final void end() {
        this.loader.transitionDescriptors.setObserver(this.loader.spriteInstances.getLayer());
        this.loader.spriteInstances = null;
    }
}
