/*
 * Handles the sec to prim button by queuing a SlideAnimation on aiSecondary that moves the base
 * screen's pane offset to -screenY, the value that brings the primary page back into view; always
 * returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.util.motion.MotionListener;

final class SecondaryToPrimaryListener implements Matcher {
	final RootPaneFactory owner;
	final PanelLayout pane;
	/**
	 * Holds the centerX that RootPaneFactory passes, the screen width; on an 800-wide screen the
	 * slide target is -800.
	 */
	final int screenY;

	SecondaryToPrimaryListener(final RootPaneFactory rootPaneFactory,
			final PanelLayout screenPage2, final int screenCY) {
		this.owner = rootPaneFactory;
		this.pane = screenPage2;
		this.screenY = screenCY;
	}

	@Override
	public final boolean matches(final Object adapter) {
		final Game gameRef = Game.getInstance();
		gameRef.aiSecondary.add(new SlideAnimation(owner.owner,
				(MotionListener) pane.getButtonModel(), 0 - screenY));
		return true;
	}
}
