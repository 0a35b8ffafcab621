/*
 * Wraps a GardenMap's tile layer in a LayerAssembly and its sprite layer in a SpriteBuffer. It
 * reports whether either one changed, renders both, and packages them into a MapLayer.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.GardenMap;

import javax.microedition.khronos.opengles.GL11;

public final class MapBuilder {

	private LayerAssembly terrain;

	private SpriteBuffer props;

	public MapBuilder(GardenMap map) {
		terrain = new LayerAssembly(map.getTileLayer());
		props = new SpriteBuffer(map.getSpriteLayer());
	}

	public final boolean needsUpdate() {
		// The terrain result is stored first, so terrain.update and, when props exist,
		// props.applyChanges both run on every call; returns true if either reports a change.
		boolean layerUpdate = terrain.update();
		if((props == null || !props.applyChanges()) && !layerUpdate) {
			return false;
		}
		return true;
	}

	public final void render(GL11 gl) {
		terrain.render(gl);
		if(props != null) {
			props.notifyListeners(gl);
		}
	}

	/**
	 * Passes this builder's own terrain and props objects to the new MapLayer.
	 */
	public final MapLayer build() {
		return new MapLayer(terrain, props);
	}
}
