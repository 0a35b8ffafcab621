/*
 * Screen factory for the left-hand HUD, built by MainScreenBuilder.buildMenuButtonLayout with side
 * "left".
 */
package com.bratatix.innergarden.ui;

final class LeftPaneLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  LeftPaneLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    Screen result = MainScreenBuilder.buildMenuButtonLayout(owner, "left");
    return result;
  }
}
