/*
 * Reports a layer through onLayerWithBuffer together with a SpriteGrid built once from the layer
 * at construction. Every listener this emitter is emitted to therefore receives the same buffer
 * object.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.layers.SpriteGrid;

final class TransitionTileEmitter implements Emitter {
    private int          type;
    private TileLayer    layer;
    private SpriteGrid buffer;

    public TransitionTileEmitter(int type, TileLayer layer) {
        this.type = type;
        this.layer = layer;
        this.buffer = new SpriteGrid(layer);
    }

    @Override
    final public void emit(TileListener listener) {
        listener.onLayerWithBuffer(this.type, this.layer, buffer);
    }
}
