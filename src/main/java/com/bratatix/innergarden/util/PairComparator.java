package com.bratatix.innergarden.util;

import android.graphics.Point;

import java.util.Comparator;

/**
 * Comparator ordering points by their first coordinate, then by their second.
 */
public final class PairComparator implements Comparator {

	@Override
	public final int compare(Object point1, Object point2) {
		// Orders by x, then y: (1,5) before (2,0), (1,2) before (1,3); equal points give 0.
		return (((Point)point1).x < ((Point)point2).x ? -1 : (((Point)point1).x <= ((Point)point2).x ? (((Point)point1).y < ((Point)point2).y ? -1 : (((Point)point1).y <= ((Point)point2).y ? 0 : 1)) : 1));
	}
}
