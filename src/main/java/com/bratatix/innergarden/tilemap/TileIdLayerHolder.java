/*
 * Creates a TileIdLayer of fixed size and fills it, either by passing a string to parseTiles
 * through setName or with one value through setDefault.
 */
package com.bratatix.innergarden.tilemap;

public final class TileIdLayerHolder {
	private TileIdLayer layer;

	public TileIdLayerHolder(int width, int height) {
		layer = new TileIdLayer(width, height);
	}

	public final void setName(String string) {
		layer.tiles.parseTiles(string);
	}

	public final void setDefault(int name) {
		layer.tiles.fill(name);
	}

	public final Placeable getLayer() {
		return layer;
	}

}
