/*
 * Handles the spread the word button: it sends message code 14 to the game panel, then clears
 * every pushed name and transitions back to the HUD screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class SpreadWordListener implements Matcher {
	final RootPaneFactory owner;

	SpreadWordListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.panel.sendEmptyMessage(14);
		gameRef = Game.getInstance();
		gameRef.mapReader.popAllNamed();
		gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		return true;
	}
}
