/*
 * Sprite filter whose accept returns true for every sprite, so collectAllSprites counts the whole
 * sprite layer.
 */
package com.bratatix.innergarden.tilemap;

final class AcceptAllFilter implements SpriteFilter {
	final GardenMap map;

	AcceptAllFilter(GardenMap map) {
		this.map = map;
	}

	@Override
	public final boolean accept(SpriteInstance sprite) {
		return true;
	}
}
