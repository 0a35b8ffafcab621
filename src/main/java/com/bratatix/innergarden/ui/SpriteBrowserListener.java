/*
 * Opens the sprite browser: it records "sprite browser" with pushNamed, which other listeners undo
 * with popAllNamed, and transitions to that screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class SpriteBrowserListener implements Matcher {
	final RootPaneFactory owner;

	SpriteBrowserListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.mapReader.pushNamed("sprite browser");
		gameRef.menu.replaceScreenWithTransition("sprite browser");
		return true;
	}
}
