/*
 * A queued notice that a tile layer was removed. It carries only the index and the layer, with no
 * grid.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.TileLayer;

final class SpriteRemovedEvent implements SpriteEvent {
	
	private int index;
	private TileLayer tileLayer;
	
	public SpriteRemovedEvent(int index, TileLayer tileLayer) {
		this.index = index;
		this.tileLayer = tileLayer;
	}
	
	@Override
	public final void accept(GL11 gl, SpriteEventVisitor visitor) {
		// Uses the GL-free visitor call, since removal needs no GL context here.
		visitor.onSpriteRemoved(index, tileLayer);
	}

}
