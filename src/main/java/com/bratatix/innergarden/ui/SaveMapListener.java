/*
 * Handles the save map button: it returns to the HUD screen first, shows the localised saving
 * message, posts a SignalEvent to the sprite layer and saves the current map, then sends message
 * code 6 to the panel.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.event.SignalEvent;

import java.io.IOException;

final class SaveMapListener implements Matcher {
	final RootPaneFactory owner;

	SaveMapListener(final RootPaneFactory rootPaneFactory) {
		this.owner = rootPaneFactory;
	}

	@Override
	public final boolean matches(final Object adapter) {
		Game gameRef = Game.getInstance();
		gameRef.mapReader.popAllNamed();
		gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
		final String asset = gameRef.activity.getResources().getString(
				R.string.saving_garden_msg);
		gameRef.panel.showMessage(asset);
		try {
			gameRef = Game.getInstance();
			gameRef.spriteLayer.post(new SignalEvent());
			gameRef = Game.getInstance();
			// A map with no name is not saved here, but message 6 is still sent below.
			if (gameRef.scene.getCurrentMapName() != null) {
				gameRef.scene.saveCurrentMap();
			}
		} catch (IOException err) {
			// An IOException from the save is shown as an error and the listener continues to
			// message 6.
			Game.getInstance().panel.showError(err.getMessage());
		}
		Game.getInstance().panel.sendEmptyMessage(6);
		return true;
	}
}
