/*
 * Release listener of a group toggle. It queries the parent's BoolFlag only when the release lands
 * inside the area while this controller still holds the primary selection, and it clears the
 * selection every time.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchRouter;

final class ToggleReleaseListener implements TouchListener {

  final GroupToggleController owner;

  ToggleReleaseListener(GroupToggleController owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    TouchRouter router = TouchRouter.current;
    boolean current = router.getPrimary() == owner;
    if (owner.contains(x, y) && current) {
      owner.parent.animator.isSet();
    }
    router.clearPrimary();
    // The result is whether this controller held the selection, read before clearing. A release
    // after another area took the selection is therefore not reported handled.
    return current;
  }
}
