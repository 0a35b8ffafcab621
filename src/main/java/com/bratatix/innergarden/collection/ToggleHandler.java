/*
 * Switches the owner's pick scheduler on or off from the "onoff" boolean of each setting change,
 * subscribing when true and unsubscribing otherwise.
 */
package com.bratatix.innergarden.collection;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class ToggleHandler implements SettingListener {
  final CollectionManager owner;

  ToggleHandler(CollectionManager collectionManager) {
    this.owner = collectionManager;
  }

  @Override
  public final void onSettingChanged(Bundle b) {
    if (b.getBoolean("onoff")) {
      this.owner.subscribe();
    } else {
      this.owner.unsubscribe();
    }
  }
}
