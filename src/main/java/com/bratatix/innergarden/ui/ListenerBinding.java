/*
 * Screen that detaches the viewport's drag listener and zoom listener when entered and attaches
 * them again on exit.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.layers.TransformListener;

/**
 * Screen that ties the viewport's transform and zoom listener lists to screen changes.
 */
final class ListenerBinding extends Screen {

	final MapScreenFactory owner;
	/** listeners */
	private com.bratatix.innergarden.layers.TransformListener viewListener;
	private com.bratatix.innergarden.layers.ZoomListener touchListener;
	ListenerBinding(MapScreenFactory ow, PanelHost host, TransformListener l, com.bratatix.innergarden.layers.ZoomListener zl) {
        super(host);
		owner = ow;
		viewListener = l;
		touchListener = zl;
	}

	/**
	 * Adding here and removing in onEnter keeps both listeners registered only while this screen
	 * is not active.
	 */
	@Override
	public final void onExit() {
		// listeners
		owner.controller.viewport.getDraggable().addListener(viewListener);
		owner.controller.viewport.getZoomControl().addZoomListener(touchListener);
	}
	
	@Override
	public final void onEnter() {
		owner.controller.viewport.getDraggable().removeListener(viewListener);
		owner.controller.viewport.getZoomControl().removeZoomListener(touchListener);
	}
}
