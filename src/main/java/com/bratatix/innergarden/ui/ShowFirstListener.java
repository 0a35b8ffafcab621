/*
 * Switches the owning FlipLayer back to its first layer. It returns false, so it never reports the
 * event as handled.
 */
package com.bratatix.innergarden.ui;

final class ShowFirstListener implements TouchListener {

  final FlipLayer owner;

  ShowFirstListener(FlipLayer owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    ((FlipLayer) owner).showSecond = false;
    return false;
  }
}
