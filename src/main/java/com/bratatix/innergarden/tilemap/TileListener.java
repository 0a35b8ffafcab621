/*
 * Receives layers with their resolved tile type, either alone or together with a SpriteGrid built
 * from the layer.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.layers.SpriteGrid;

public interface TileListener {
    public void onLayer(int type, TileLayer layer);

    public void onLayerWithBuffer(int type, TileLayer layer, SpriteGrid buffer);
}
