package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.Tileset;

/**
 * Supplies per-cell sprite and tile indexes, tilesets and the grid's size.
 */
interface TileGridSource {
	public int spriteIndexAt(int x, int y);
	public Tileset getTileset(int index);
	public int tileIndexAt(int x, int y);
	public int getColumns();
	public int getRows();
	public String getName();
}
