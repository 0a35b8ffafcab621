/*
 * Handles the save map as button: it sends message code 2 to the game panel, then clears every
 * pushed name and transitions back to the HUD screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class SaveMapAsListener implements Matcher {
	final RootPaneFactory owner;

	SaveMapAsListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game ref = Game.getInstance();
		ref.panel.sendEmptyMessage(2);
		ref = Game.getInstance();
		ref.mapReader.popAllNamed();
		ref.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		return true;
	}
}
