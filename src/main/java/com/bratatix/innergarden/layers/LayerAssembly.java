/*
 * Builds the sprite grid and the sprite event dispatcher from one tile map and drives both
 * together. update reports whether either one changed textures. render draws the grid's listeners
 * and then dispatches the queued sprite events.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.TileMap;

public final class LayerAssembly {

	private SpriteGrid grid;
	private SpriteEventDispatcher dispatcher; 

	public LayerAssembly(TileMap map) {
		grid = new SpriteGrid(map.getGrid());
		dispatcher = new SpriteEventDispatcher(map.getObserver());
	}
	
	public final boolean update() {
		boolean textureChanged;
		textureChanged = false;
		// The call is placed before || so that both syncCells and dispatcher.update always run,
		// even after an earlier step has already reported a change.
		textureChanged = grid.syncCells() || textureChanged;
		textureChanged = dispatcher.update() || textureChanged;
		return textureChanged;
	}
	
	public final void render(GL11 gl) {
		grid.renderListeners(gl);
		dispatcher.dispatch(gl);
	}
	
	public final SpriteStorage createStorage() {
		return new SpriteStorage(grid);
	}

	public final LayerList createLayerList() {
		LayerList tiles = new LayerList(dispatcher);		
		// Replays every layer the dispatcher already knows into the new list, so it starts in step
		// with the dispatcher.
		dispatcher.visit(tiles);
		return tiles;
	}
}
