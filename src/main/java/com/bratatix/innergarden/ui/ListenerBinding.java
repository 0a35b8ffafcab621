package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.layers.TransformListener;

/**
 * Screen that ties the config's transform and zoom listener lists to screen changes.
 */
final class ListenerBinding extends Screen {

	final MapScreenFactory owner;
	/** listeners */
	private com.bratatix.innergarden.layers.TransformListener viewListener;
	/**
	 * Both references are kept so the same instances can be passed to removeListener later.
	 */
	private com.bratatix.innergarden.layers.ZoomListener touchListener;
	ListenerBinding(MapScreenFactory ow, PanelHost host, TransformListener l, com.bratatix.innergarden.layers.ZoomListener zl) {
        super(host);
		owner = ow;
		viewListener = l;
		touchListener = zl;
	}

	@Override
	public final void onExit() {
		// listeners
		owner.controller.config.getTransforms().addListener(viewListener);
		owner.controller.config.getZooms().addListener(touchListener);
	}
	
	@Override
	public final void onEnter() {
		owner.controller.config.getTransforms().removeListener(viewListener);
		owner.controller.config.getZooms().removeListener(touchListener);
	}
}
