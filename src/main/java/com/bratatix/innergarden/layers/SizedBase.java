/*
 * Base GlLayer storing a size and its half. setSize recomputes the half by integer division (7
 * gives 3), while the constructor takes both values as given.
 */
package com.bratatix.innergarden.layers;

abstract class SizedBase implements GlLayer {

	protected SizedBase(int _size, int _halfSize) {
		size = _size;
		halfSize = _halfSize;
	}

	@Override
	public void setSize(int newSize) {
		size = newSize;
		halfSize = newSize / 2;
	}

	protected int size;

	protected int halfSize;
}
