/*
 * A tile grid queried by position for row and column, by index for tilesets, and for its size and
 * name.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.Tileset;

interface TileGridSource {
	public int rowAt(int x, int y);
	public Tileset getCell(int index);
	public int columnAt(int x, int y);
	public int getWidth();
	public int getHeight();
	public String getName();
}
