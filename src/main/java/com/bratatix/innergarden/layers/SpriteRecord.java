/*
 * Records a tile layer that is present, with its index and sprite grid, for replay and per-frame
 * syncing.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.TileLayer;

final class SpriteRecord {
	public int index;
	public TileLayer tileLayer;
	public SpriteGrid grid;
	

	public SpriteRecord(int i, TileLayer layer, SpriteGrid buffer) {
		index = i;
		tileLayer = layer;
		grid = buffer;
	}
}
