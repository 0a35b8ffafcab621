/*
 * Builds a bare screen: one panel named "root" covering the owner's full screen size, laid out
 * with no background widget and wrapped in a new Screen.
 */
package com.bratatix.innergarden.ui;

final class RootLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  RootLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    MainScreenBuilder builder = owner;
    int width = builder.screenWidth;
    int height = builder.screenHeight;
    PanelLayout root = new PanelLayout("root", 0, 0, width, height);
    root.layout((BaseWidget) null);
    return new Screen(root);
  }
}
