package com.bratatix.innergarden.tilemap;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tallies int keys in a list kept sorted by key. increment and find both locate entries by binary
 * search, reusing one probe entry.
 */
public final class TileCounter {
	private ArrayList entries;
	private KeyComparator comparator;
	private CountEntry probe;

	public TileCounter() {
		entries = new ArrayList();
		comparator = new KeyComparator();
		probe = new CountEntry(0);
	}

	public final void increment(int key) {
		CountEntry value;
		probe.key = key;
		int i = Collections.binarySearch(entries, probe, comparator);
		if (i < 0) {
			value = new CountEntry(key);
			// binarySearch gives -(insertion point) - 1 when a key is absent, so adding 1 and
			// negating yields the insertion point: keys [3, 7] and key 5 give -2, then -1, and the
			// entry goes in at index 1.
			i++;
			entries.add(-i, value);
		} else value = (CountEntry)entries.get(i);
		value.count++;
	}

	public final int size() { return entries.size(); }
	public final CountEntry get(int i) { return (CountEntry)entries.get(i); }
	public final CountEntry find(int key) {
		probe.key = key;
		int i = Collections.binarySearch(entries, probe, comparator);
		return i >= 0 ? (CountEntry)entries.get(i) : null;

	}

}
