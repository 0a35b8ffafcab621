/*
 * Slot 0 listener of a group toggle. It makes the owning controller the primary selection of the
 * current TouchRouter and always reports the touch handled.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

final class SelectOnTouchListener implements TouchListener {

  final GroupToggleController owner;

  SelectOnTouchListener(GroupToggleController owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    TouchRouter.current.setPrimary(owner);
    return true;
  }
}
