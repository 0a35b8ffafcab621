/*
 * Handles the preferences button by asking the activity to open preferences; unlike the other menu
 * listeners it leaves the screen as it is.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class PreferencesListener implements Matcher {
	final RootPaneFactory owner;

	PreferencesListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game.getInstance().activity.openPreferences();
		return true;
	}
}
