package com.bratatix.innergarden.ui;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class HudToggleListener implements SettingListener {

  final UiManager owner;

  HudToggleListener(UiManager owner) {
    this.owner = owner;
  }

  public final void onSettingChanged(Bundle data) {
    // If "onoff" is true, "HUD right" is stored as the HUD screen; false clears the preference.
    UiManager.setHudScreenName(data.getBoolean("onoff") ? "HUD right" : null);
  }
}
