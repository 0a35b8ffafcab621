/*
 * Supplies snapping motions with fixed spring settings (frequency 1.9, amplitude 50, damping
 * 0.75). It can build a two-axis snapper or a one-axis snapper given a position, and it never
 * reports itself locked.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.AxisMotion;
import com.bratatix.innergarden.util.motion.DualAxisMotion;
import com.bratatix.innergarden.util.motion.Flingable;

final class DampedSpringEase implements SelectionSource {
  private float frequency = 1.9f;
  private float amplitude = 50;
  private float damping = 0.75f;

  public final Flingable createSnapper() {
    return DualAxisMotion.createSnapping2D(frequency, amplitude, damping);
  }

  public final Flingable createSnapper(int position) {
    return AxisMotion.createSnapping(frequency, amplitude, damping, position);
  }

  public final boolean isLocked() {
    return false;
  }
}
