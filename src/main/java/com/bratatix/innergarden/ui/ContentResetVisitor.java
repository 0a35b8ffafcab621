/*
 * Resets the panel of each visited screen's content, skipping the null that ScreenRegistry.forEach
 * passes for screens not built.
 */
package com.bratatix.innergarden.ui;

final class ContentResetVisitor implements ScreenVisitor {

  final UiManager owner;

  ContentResetVisitor(UiManager owner) {
    this.owner = owner;
  }

  public final void visit(Screen value) {
    if (value != null) {
      value.getContent().getPanel().reset();
    }
  }
}
