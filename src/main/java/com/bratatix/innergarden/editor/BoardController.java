package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.layers.LayerAssembly;
import com.bratatix.innergarden.tilemap.TileMap;
import android.graphics.Point;

/**
 * Controls the grid and sprite handlers of a tile map.
 */
public final class BoardController {
	private TileMap model;
	private LayerAssembly view;

	private SpriteDragHandler tiles;
	private TouchRelay sprites;

	public BoardController(TileMap model, int spriteLayer) {
		this.model = model;
		// The view is built from the same model that both handlers read.
		this.view = new LayerAssembly(model);

		tiles = new SpriteDragHandler(model.getGrid(), spriteLayer);
		sprites = new TouchRelay(model.getObserver(), spriteLayer);
	}

	/**
	 * Sets the layer index on both handlers.
	 */
	public void setLevel(int spriteLayer) {
		tiles.selectSprite(spriteLayer);
		sprites.setLayerId(spriteLayer);
	}

	/**
	 * Applies the specified drag to the tiles and sprites.
	 */
	public void apply(Point p) {
		// refresh here and reset below bracket the moves of one apply.
		model.refresh();

		// before moving the sprites, capture the grid tile the sprite is moving
		// to
		int targetTile = model.getGrid().tileAt(p);

		tiles.moveSpriteTo(p);
		sprites.send(p, targetTile);

		model.reset();
		view.update();
		// Queued layer events are flushed without GL after every apply.
		view.render(null);
	}
}
