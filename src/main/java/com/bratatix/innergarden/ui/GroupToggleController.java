/*
 * Touch area for a group toggle, wired to the shared TouchRouter. Slot 0 claims the primary
 * selection and slot 1 checks it is still held. On release, slot 2 queries the parent toggle's
 * flag if the touch ends inside while still primary, then clears the selection.
 */
package com.bratatix.innergarden.ui;

/**
 * <p>Controller that handles selection logic.
 *
 */
public class GroupToggleController extends TouchArea implements DraggableWidget {

  ToggleBase parent;

  public GroupToggleController(ToggleBase parent, String name, int left, int top, int width,
      int height) {
    super(name, left, top, width, height);
    this.parent = parent;
    super.addListener(0, new SelectOnTouchListener(this));
    super.addListener(1, new SelectedCheckListener(this));
    super.addListener(2, new ToggleReleaseListener(this));
  }

  /**
   * Writes the inherited position and size fields directly. contains reads these fields in the
   * release listener.
   */
  public final void setBounds(int left, int top, int width, int height) {
    x = left;
    y = top;
    this.width = width;
    this.height = height;
  }
}
