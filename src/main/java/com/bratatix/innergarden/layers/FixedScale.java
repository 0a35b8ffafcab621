/*
 * Base ZoomControl whose scale is fixed at construction. Scale queries multiply by that scale and
 * screen conversions divide by it. Zoom listener registration does nothing, and subclasses supply
 * getZoom and zoomAt.
 */
package com.bratatix.innergarden.layers;

abstract class FixedScale implements ZoomControl {
	protected float scale;

	public FixedScale(float _scale) {
		scale = _scale;
	}

	@Override
	public final float getScale() {
		return scale;
	}

	@Override
	public final float clampZoom(float desiredScale) {
		return scale * desiredScale;
	}

	@Override
	public final float scaleBy(float factor) {
		return scale * factor;
	}

	/**
	 * Divides by the scale, so with scale 2 an x of 10 maps to 5.
	 */
	@Override
	public final float toScreenX(float x) {
		return x / scale;
	}

	@Override
	public final float toScreenY(float y) {
		return y / scale;
	}

	@Override
	public void addZoomListener(ZoomListener listener) {
	}

	@Override
	public void removeZoomListener(ZoomListener listener) {
	}
}
