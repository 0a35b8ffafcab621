/*
 * Handles the credits button on the base screen's secondary page: it records "credits" with
 * pushNamed and moves to the credits screen with a transition, always returning true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class CreditsListener implements Matcher {
	final RootPaneFactory owner;

	CreditsListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.mapReader.pushNamed("credits");
		gameRef.menu.replaceScreenWithTransition("credits");
		return true;
	}
}
