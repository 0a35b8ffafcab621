/*
 * Pairs a tile layer and its SpriteStorage with an integer level key, and compareTo orders entries
 * by ascending key.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.TileLayer;

final class LayerEntry implements Comparable {
	public int key;

	public TileLayer source;

	public SpriteStorage renderer;

	@Override
	public final int compareTo(Object obj) {
		LayerEntry e = (LayerEntry)obj;
		// Compares explicitly instead of subtracting, so keys of large opposite sign cannot
		// overflow the result.
		return key < e.key ? -1 : (key == e.key ? 0 : 1);
	}

	public LayerEntry(int level, TileLayer t, SpriteStorage s) {
		key = level;
		source = t;
		renderer = s;
	}
}
