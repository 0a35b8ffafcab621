/*
 * Switches the owning FlipLayer to its second layer. It returns false, so it never reports the
 * event as handled.
 */
package com.bratatix.innergarden.ui;

final class ShowSecondListener implements TouchListener {

  final FlipLayer owner;

  ShowSecondListener(FlipLayer owner) {
    this.owner = owner;
  }

  public final boolean handle(int action, float x, float y, long time) {
    ((FlipLayer) owner).showSecond = true;
    return false;
  }
}
