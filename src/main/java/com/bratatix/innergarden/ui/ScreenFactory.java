package com.bratatix.innergarden.ui;

/**
 * Creates a {@link Screen} on demand, so that a screen need not be kept around while it isn't
 * shown.
 *
 */
public interface ScreenFactory {

  /**
   * Called on the first lookup and again on every refresh.
   */
  public Screen createScreen();
}
