/*
 * One sprite's render entry. It holds the sprite, its drawn position and the GL node that draws
 * it.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.tilemap.SpriteInstance;

final class SpriteLayerEntry {
	public RenderNode effect;
	public boolean finished;
	/**
	 * SpriteLayer overwrites these on every update of the sprite, separately from instance.
	 */
	public int x, y;
	public SpriteInstance instance;
	public RenderNode node;
	
	public SpriteLayerEntry(SpriteInstance sprite, int xVal, int yVal, RenderNode renderNode) {
		x = xVal;
		y = yVal;
		instance = sprite;
		node = renderNode;
	}
}
