package com.bratatix.innergarden.ui;

import java.util.List;

/**
 * Animated change from one screen to the next.
 *
 */
public interface Transition {

  /**
   * UiManager calls start once on the first frame, then collectLayers until isDone.
   */
  public void start();
  public void collectLayers(List renderables);
  public boolean isDone();
}
