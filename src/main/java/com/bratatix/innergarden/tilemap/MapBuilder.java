package com.bratatix.innergarden.tilemap;

/**
 * Wraps a GardenMap of fixed size so its layers can be set before use. build adds a "sprites"
 * layer when none was set and returns that same map, so later setter calls still change it.
 */
public final class MapBuilder {
	private GardenMap map;

	public MapBuilder(int tileCountX, int tileCountY) {
		map = new GardenMap(tileCountX, tileCountY);
	}

	public final void setTileLayer(TileMap renderableLayer) {
		map.tileLayer = renderableLayer;
	}

	public final void setSpriteLayer(SpriteLayer objectLayer) {
		map.spriteLayer = objectLayer;
	}

	public final int getWidth() {
		return map.width;
	}

	public final int getHeight() {
		return map.height;
	}

	public final GardenMap build() {
		if (map.getSpriteLayer() == null) map.initSprites("sprites");
		return map;
	}

}
