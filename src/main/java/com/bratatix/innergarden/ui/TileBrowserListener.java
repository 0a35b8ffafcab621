/*
 * Opens the tile browser: it records "tile browser" with pushNamed, which other listeners undo
 * with popAllNamed, and transitions to that screen.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class TileBrowserListener implements Matcher {
	final RootPaneFactory owner;

	TileBrowserListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.mapReader.pushNamed("tile browser");
		gameRef.menu.replaceScreenWithTransition("tile browser");
		return true;
	}
}
