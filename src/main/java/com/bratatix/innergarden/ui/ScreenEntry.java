package com.bratatix.innergarden.ui;

/**
 * Holds a screen factory and the screen it created, if any.
 *
 */
final class ScreenEntry {

  /**
   * Null until the screen is first created, and null again after removal.
   */
  public Screen screen = null;
  public ScreenFactory factory;

  public ScreenEntry(ScreenFactory factory) {
    this.factory = factory;
  }
}
