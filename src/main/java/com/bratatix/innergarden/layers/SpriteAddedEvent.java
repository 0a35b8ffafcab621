/*
 * A queued notice that a tile layer with its sprite grid was added. The dispatcher hands it to
 * each visitor as onSpriteAdded.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.TileLayer;

final class SpriteAddedEvent implements SpriteEvent {
	
	private int index;
	private TileLayer tileLayer;
	private SpriteGrid grid;
	
	public SpriteAddedEvent(int index, TileLayer tileLayer, SpriteGrid grid) {
		this.index = index;
		this.tileLayer = tileLayer;
		this.grid = grid;
	}
	
	@Override
	public final void accept(GL11 gl, SpriteEventVisitor visitor) {
		// Uses the GL variant of onSpriteAdded, so a visitor can create GL resources as it
		// receives the event.
		visitor.onSpriteAdded(gl, index, tileLayer, grid);
	}

}
