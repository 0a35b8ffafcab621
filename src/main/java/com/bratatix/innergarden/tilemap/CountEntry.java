/*
 * Mutable key and tally, starting at zero, kept sorted by key in TileCounter.
 */
package com.bratatix.innergarden.tilemap;

public final class CountEntry {
	public int key;
	public int count;

	public CountEntry(int key) {
		this.key = key;
		count = 0;
	}
}
