/*
 * Handles the new map button: it sends message code 1 to the game panel, then clears every pushed
 * name with popAllNamed and transitions back to the HUD screen, always returning true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class NewMapListener implements Matcher {
	final RootPaneFactory owner;

	NewMapListener(RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		MainScreenBuilder builder = owner.owner;
		Game gameRef = Game.getInstance();
		gameRef.panel.sendEmptyMessage(1);
		gameRef = Game.getInstance();
		gameRef.mapReader.popAllNamed();
		gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		return true;
	}
}
