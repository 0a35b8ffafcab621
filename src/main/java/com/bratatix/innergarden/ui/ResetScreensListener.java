/*
 * On a settings change, rebuilds the "base" and "tutorial" screens through the owner. If either is
 * the current screen, the owner also rebinds its touch model and layer.
 */
package com.bratatix.innergarden.ui;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class ResetScreensListener implements SettingListener {

  final UiManager owner;

  ResetScreensListener(UiManager owner) {
    this.owner = owner;
  }

  public final void onSettingChanged(Bundle data) {
    owner.refreshScreen("base");
    owner.refreshScreen("tutorial");
  }
}
