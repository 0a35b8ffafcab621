/*
 * Screen factory for the right-hand HUD, built by MainScreenBuilder.buildMenuButtonLayout with
 * side "right".
 */
package com.bratatix.innergarden.ui;

final class RightPaneLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  RightPaneLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    Screen result = MainScreenBuilder.buildMenuButtonLayout(owner, "right");
    return result;
  }
}
