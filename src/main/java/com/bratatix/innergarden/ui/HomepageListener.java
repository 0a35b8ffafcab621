/*
 * Handles the web page link button: it opens a fixed page through the activity, then clears every
 * pushed name with popAllNamed and transitions back to the HUD screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class HomepageListener implements Matcher {
	final RootPaneFactory owner;

	HomepageListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(Object adapter) {
		Game gameRef = Game.getInstance();
		final String url = "http://www.studio.example/";
		gameRef.activity.openUrl(url);
		gameRef.mapReader.popAllNamed();
		gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		return true;
	}
}
