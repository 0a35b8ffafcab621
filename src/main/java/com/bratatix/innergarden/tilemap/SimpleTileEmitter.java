/*
 * Reports a layer through TileListener.onLayer, without a sprite buffer; TransitionOverlayLayer
 * queues these for the layers of overlays it drops once they are empty.
 */
package com.bratatix.innergarden.tilemap;

final class SimpleTileEmitter implements Emitter {
    private int       type;
    private TileLayer layer;

    public SimpleTileEmitter(int type, TileLayer layer) {
        this.type = type;
        this.layer = layer;
    }

    @Override
    final public void emit(TileListener listener) {
        listener.onLayer(this.type, this.layer);
    }
}
