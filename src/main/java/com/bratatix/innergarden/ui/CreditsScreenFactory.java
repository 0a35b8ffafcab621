/*
 * Builds the credits screen: a screen-sized root panel holding a credits panel placed by the
 * "credits" UI bounds, with a button that runs CreditsBackHandler and a layer drawing the "credits
 * bg" asset. The background region goes to CreditsScreen so its texture can be released there.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.TextureRegion;

final class CreditsScreenFactory
  implements ScreenFactory
{
  final MainScreenBuilder builder;

  CreditsScreenFactory(MainScreenBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public final Screen createScreen()
  {
    int width = this.builder.screenWidth;
    int height = this.builder.screenHeight;
    PanelLayout root = new PanelLayout("root", 0, 0, width, height);
    Bounds creditsBounds = this.builder.assets.findUi("credits");
    PanelLayout credits = new PanelLayout("credits", creditsBounds.x, creditsBounds.y, creditsBounds.width, creditsBounds.height);
    // The button sits at the panel's top-left corner.
    credits.appendNode(ButtonFactory.buildButton(this.builder.assets, "credits", creditsBounds.x, creditsBounds.y, new CreditsBackHandler(this)));
    TextureRegion background = ButtonFactory.toTextureRegion(this.builder.assets.findAsset("credits bg"));
    credits.layout(new SizedLayer(creditsBounds.x, creditsBounds.y, creditsBounds.width, creditsBounds.height, background));
    root.appendNode(credits);
    // Behind the panel the root gets an opaque black rectangle, RGBA 0, 0, 0, 1, the size of the
    // screen.
    root.layout(new SolidRect(this.builder.screenWidth, this.builder.screenHeight, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }));
    return new CreditsScreen(this, root, background);
  }
}
