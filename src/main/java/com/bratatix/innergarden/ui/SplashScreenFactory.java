/*
 * Builds the splash screen: a screen-sized root panel whose single layer draws the "main menu
 * root" asset at the screen's size. The background region goes to SplashScreen so its texture can
 * be released there.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.TextureRegion;

final class SplashScreenFactory
  implements ScreenFactory
{
  final MainScreenBuilder builder;

  SplashScreenFactory(MainScreenBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public final Screen createScreen()
  {
    int width = this.builder.screenWidth;
    int height = this.builder.screenHeight;
    PanelLayout root = new PanelLayout("splash screen root", 0, 0, width, height);
    TextureRegion background = ButtonFactory.toTextureRegion(this.builder.assets.findAsset("main menu root"));
    root.layout(new SizedLayer(0, 0, this.builder.screenWidth, this.builder.screenHeight, background));
    return new SplashScreen(this, root, background);
  }
}
