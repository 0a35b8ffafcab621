package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.AxisMotion;
import com.bratatix.innergarden.util.motion.DualAxisMotion;
import com.bratatix.innergarden.util.motion.Flingable;

/**
 * Friction scrolling for the card collection sheet: a fling slows down and stops at the edges of
 * the paper, with no overscroll.
 */
final class BackgroundFit implements SelectionSource {

  public final Flingable createSnapper() {
    return DualAxisMotion.createFling2D(5.0f, 0.0f);
  }

  public final Flingable createSnapper(int axis) {
    return AxisMotion.createFling(5.0f, 0.0f, axis);
  }

  public final boolean isLocked() {
    return true;
  }
}
