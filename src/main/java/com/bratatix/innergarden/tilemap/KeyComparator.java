package com.bratatix.innergarden.tilemap;

import java.util.Comparator;

/**
 * Orders CountEntry objects by ascending key; the comparisons stay correct across the whole int
 * range, such as MIN_VALUE against 1.
 */
public final class KeyComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		CountEntry a = (CountEntry)first;
		CountEntry b = (CountEntry)second;
		return a.key < b.key ? -1 : (a.key == b.key ? 0 : 1);
	}

}
