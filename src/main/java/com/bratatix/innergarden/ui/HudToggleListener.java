package com.bratatix.innergarden.ui;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class HudToggleListener implements SettingListener {

  final UiManager owner;

  HudToggleListener(UiManager owner) {
    this.owner = owner;
  }

  public final void onSettingChanged(Bundle data) {
    // If "onoff" is true, the stored HUD screen is kept ("HUD right" when none is stored); false
    // clears the preference.
    String stored = UiManager.getHudScreenName();
    UiManager.setHudScreenName(data.getBoolean("onoff") ? (stored != null ? stored : "HUD right") : null);
  }
}
