/*
 * Handles a secondary-page link button: it opens a fixed web page through the activity, clears
 * every pushed name with popAllNamed, and transitions back to the HUD screen, always returning
 * true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class FacebookListener implements Matcher {
	final RootPaneFactory owner;

	FacebookListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		final String URL_FACEBOOK = "http://social.example/pages/sample-app";
		gameRef.activity.openUrl(URL_FACEBOOK);
		gameRef.mapReader.popAllNamed();
		gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		return true;
	}
}
