/*
 * Handles the release event of a press toggle: it queries the parent toggle's BoolFlag and always
 * reports the event handled.
 */
package com.bratatix.innergarden.ui;

final class PressToggleListener implements TouchListener {

  final PressToggleController owner;

  PressToggleListener(PressToggleController owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    owner.parent.animator.isSet();
    return true;
  }
}
