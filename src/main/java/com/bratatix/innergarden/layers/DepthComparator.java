/*
 * Orders SpriteLayerEntry objects by y and then by x, so sorting puts smaller y first and breaks
 * ties on smaller x.
 */
package com.bratatix.innergarden.layers;

import java.util.Comparator;

public final class DepthComparator implements Comparator {
	@Override
	public final int compare(Object l, Object r) {
		// Starts at -1, and only the lx.y >= rx.y branch can raise it; for example, (x=3, y=5)
		// against (x=2, y=5) gives 1.
		int result = -1;
		SpriteLayerEntry lx = (SpriteLayerEntry)l;
		SpriteLayerEntry rx = (SpriteLayerEntry)r;
		if(lx.y >= rx.y) {
			if(lx.y > rx.y) {
				result = 1;
			} else if(lx.x >= rx.x) {
				result = lx.x > rx.x ? 1 : 0;
			}
		}
		return result;
	}
}
