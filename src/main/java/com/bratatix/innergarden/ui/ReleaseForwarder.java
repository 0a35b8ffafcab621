/*
 * Forwards a release to whichever target the TouchMapper finds at the release point, not the
 * pressed one; returns false when none is found.
 */
package com.bratatix.innergarden.ui;

final class ReleaseForwarder implements TouchListener {

	final TouchDispatcher owner;
	final LayoutPair state;

	ReleaseForwarder(TouchDispatcher ow, LayoutPair st) {
		owner = ow;
		state = st;
	}

	@Override
	public final boolean handle(int i, float f, float g, long l) {
		TouchTarget tt = null;
		tt = owner.layout.mapPoint(f, g);
		return tt != null && tt.dispatchRelease(i, f, g, l);
    }
}
