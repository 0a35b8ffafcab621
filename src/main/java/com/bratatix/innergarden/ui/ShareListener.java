/*
 * Handles the share button: it clears every pushed name, switches straight to the HUD screen,
 * shows the localised screenshot message, saves a screenshot and raises the named event "share
 * screenshot".
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.editor.Matcher;

final class ShareListener implements Matcher {
	final RootPaneFactory owner;

	ShareListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.mapReader.popAllNamed();
		// switchScreen is used here, not the transition the other listeners use, and it is called
		// before saveScreenshot.
		gameRef.menu.switchScreen(UiManager.getHudScreenName(), null);
		final String asset = gameRef.activity.getResources().getString(
				R.string.generating_screenshot_msg);
		gameRef.panel.showMessage(asset);
		gameRef.scene.saveScreenshot();
		gameRef.helper.notifyNamedEvent("share screenshot");
		return true;
	}
}
