/*
 * Pairs a PanelHost with lifecycle hooks onExit, onEnter and onReset, which do nothing unless a
 * subclass overrides them.
 */
package com.bratatix.innergarden.ui;

public class Screen {

  private PanelHost content;

  public Screen(PanelHost content) {
    this.content = content;
  }

  public final PanelHost getContent() {
    return content;
  }

  public void onExit() {
    // Default NOP
  }

  public void onEnter() {
    // Default NOP
  }

  public void onReset() {
    // Default NOP
  }
}
