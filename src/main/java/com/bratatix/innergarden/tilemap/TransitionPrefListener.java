/*
 * Parses the setting's "val" string as an int into the transitionMode shared by every
 * TransitionLayer; a missing or non-numeric value throws NumberFormatException.
 */
package com.bratatix.innergarden.tilemap;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class TransitionPrefListener implements SettingListener {
	final TransitionLayer owner;

	TransitionPrefListener(TransitionLayer transitionLayer) {
		this.owner = transitionLayer;
	}

	@Override
	public final void onSettingChanged(Bundle update) {
		TransitionLayer.transitionMode = Integer.parseInt(update.getString("val"));
	}
}
