package com.bratatix.innergarden.ui;

/**
 * <p>Controller for a toggle button that acts only when clicked; selection logic is not in
 * play.
 *
 */
public final class PressToggleController extends TouchArea {

  ToggleBase parent;

  public PressToggleController(ToggleBase parent, String name, int left, int top, int width,
      int height) {
    super(name, left, top, width, height);
    this.parent = parent;
    // Only action 2 is handled, and TouchRouter's primary selection is never claimed or checked.
    super.addListener(2, new PressToggleListener(this));
  }

}
