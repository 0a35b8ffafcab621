/*
 * A FixedScale pinned at 1.0, so conversions return their input unchanged and zoomAt is ignored.
 */
package com.bratatix.innergarden.layers;

final class IdentityScale extends FixedScale {
	public IdentityScale() {
		super(1.0F);
	}

	@Override
	public final float getZoom() {
		return scale;
	}

	@Override
	public final void zoomAt(float factor, float x, float y) {

	}
}
