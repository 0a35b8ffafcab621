package com.bratatix.innergarden.layers;

import java.util.Comparator;

public final class DepthComparator implements Comparator {
	@Override
	public final int compare(Object l, Object r) {
		int result = -1;
		SpriteLayerEntry lx = (SpriteLayerEntry)l;
		SpriteLayerEntry rx = (SpriteLayerEntry)r;
		if(lx.primary >= rx.primary) {
			if(lx.primary > rx.primary) {
				result = 1;
			} else if(lx.secondary >= rx.secondary) {
				result = lx.secondary > rx.secondary ? 1 : 0;
			}
		}
		return result;
	}
}
