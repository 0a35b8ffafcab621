/*
 * Placeable grid of int tile ids backed by a TileArray. Reads and writes go straight to the array.
 * Copies get their own array from tiles.copy(). XML output wraps the array in TileIds and Full
 * elements.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

final class TileIdLayer implements Placeable {
	TileArray tiles;

	/**
	 * Leaves tiles null; only duplicate calls it, and it assigns tiles straight after.
	 */
	private TileIdLayer() { }

	TileIdLayer(int width, int height) {
		tiles = new TileArray(width, height);
	}

	public final int sample(int x, int y) {
		return tiles.getTile(x, y);
	}

	public final void set(int x, int y, int value) {
		tiles.setTile(x, y, value);
	}

	public final boolean isEmpty() {
		return false;
	}

	private TileIdLayer duplicate() {
		TileIdLayer copy = new TileIdLayer();
		copy.tiles = tiles.copy();
		return copy;
	}

	public final Placeable copy() { return duplicate(); }
	public final Object clone() { return duplicate(); }

	public final String toString() {
		return "    Tiles:\n" + tiles;
	}

	public final void toXml(XmlSerializer serial) throws IOException {
		serial.startTag(null, "TileIds");
		serial.startTag(null, "Full");
		tiles.writeXml(serial);
		serial.endTag(null, "Full");
		serial.endTag(null, "TileIds");
	}
}
