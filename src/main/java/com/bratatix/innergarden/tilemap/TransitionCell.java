/*
 * Keeps eight direction flags in one byte, with bit n standing for direction n.
 */
package com.bratatix.innergarden.tilemap;

final class TransitionCell {
	private byte descriptor; // one bit per neighbour direction

	public final void setDescriptor(byte value) {
		descriptor = value;
	}

	public final byte getDescriptor() {
		return descriptor;
	}

	public final void addDirection(int dir) {
		// Direction 7 sets the sign bit, so the byte turns negative, while a direction of 8 or
		// more falls outside the byte and changes nothing.
		descriptor |= (1 << dir);
	}

	public final void removeDirection(int dir) {
		descriptor &= ~(byte)(1 << dir);
	}

	public final boolean hasDirection(int dir) {
		return 0 != (descriptor & (1 << dir));
	}
}
