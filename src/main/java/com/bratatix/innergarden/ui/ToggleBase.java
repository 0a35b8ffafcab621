package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.BoolFlag;

/**
 * Two-state component that uses an {@link com.bratatix.innergarden.editor.BoolFlag} to determine
 * the current state.
 *
 */
abstract class ToggleBase implements PanelHost {

  /**
   * Toggle state shared with the controllers' listeners, which reach it through their parent.
   */
  public BoolFlag animator = new BoolFlag();

}
