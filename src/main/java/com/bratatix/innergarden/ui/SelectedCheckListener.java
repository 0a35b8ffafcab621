/*
 * Reports the event handled only while the owning controller is still the current TouchRouter's
 * primary selection. Once another area claims it, this returns false.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

final class SelectedCheckListener implements TouchListener {

  final GroupToggleController owner;

  SelectedCheckListener(GroupToggleController owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    return TouchRouter.current.getPrimary() == owner;
  }
}
