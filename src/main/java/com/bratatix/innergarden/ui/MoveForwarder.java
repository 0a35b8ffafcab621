/*
 * Forwards a move to whichever target the TouchMapper finds at the point, in unchanged
 * coordinates; returns false when none is found.
 */
package com.bratatix.innergarden.ui;

final class MoveForwarder implements TouchListener {

	final TouchDispatcher owner;
	final LayoutPair state;

	MoveForwarder(TouchDispatcher ow, LayoutPair st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {
		TouchTarget tt = owner.layout.mapPoint(f, g);
		return tt != null && tt.dispatchMove(i, f, g, l);
    }
}
