/*
 * Draws a layout that fits inside its frame: the optional delegate first, then each child view in
 * list order, with no transform; reset walks the same order.
 */
package com.bratatix.innergarden.ui;

import java.util.List;

/**
 * <p> draws the optional delegate and the child views of a layout that fits its frame
 * </p>
 */
public final class LayoutFrame extends BaseWidget {

	final LayoutPair owner;

	public LayoutFrame(LayoutPair act, BaseWidget f, int tx, int ty, int wid, int hig) {
		super(tx, ty, wid, hig);
	
		owner = act;
		delegate = f;
	}

	@Override
	public final void collect(List out) {

		if (delegate != null) delegate.collect(out);

		// Locked on childViews to match PanelLayout's mutations; null entries, which can come from
		// nodes without a panel, are skipped.
		synchronized (owner.owner.childViews) {
			int i = 0;
			int size = owner.owner.childViews.size();
			while (i < size) {
				Widget v = (Widget)owner.owner.childViews.get(i);
				if (v != null) v.collect(out);
				i++;
			}
		}
	}

	@Override
	public final void reset() {

		if (delegate != null) delegate.reset();

		synchronized (owner.owner.childViews) {
			int i = 0;
			int size = owner.owner.childViews.size();
			while (i < size) {
				Widget v = (Widget)owner.owner.childViews.get(i);
				if (v != null) v.reset();
				i++;
			}
		}
	}
	
	private BaseWidget delegate; 
}
