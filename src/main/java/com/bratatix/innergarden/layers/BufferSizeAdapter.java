/*
 * Exposes a SizedLayer's width and height through the Dimensions interface by forwarding both
 * calls to the wrapped buffer each time.
 */
package com.bratatix.innergarden.layers;

final class BufferSizeAdapter implements Dimensions {
	private SizedLayer buffer;

	public BufferSizeAdapter(SizedLayer buf) {
		buffer = buf;
	}

	@Override
	public final int getWidth() {
		return buffer.getWidth();
	}

	@Override
	public final int getHeight() {
		return buffer.getHeight();
	}
}
