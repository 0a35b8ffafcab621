/*
 * Forwards a press to whichever target the TouchMapper finds at the point, in unchanged
 * coordinates; returns false when no target is found.
 */
package com.bratatix.innergarden.ui;

final class PressForwarder implements TouchListener {

	final TouchDispatcher owner;
	final LayoutPair state;

	PressForwarder(TouchDispatcher ow, LayoutPair st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {
		TouchTarget tt = owner.layout.mapPoint(f, g);
		return tt != null && tt.dispatchPress(i, f, g, l);
    }
}
