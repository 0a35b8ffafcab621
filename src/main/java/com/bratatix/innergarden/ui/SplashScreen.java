/*
 * Screen whose onEnter releases, through the game's texture manager, the background texture the
 * factory handed to it.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRegion;

final class SplashScreen extends Screen
{
  final SplashScreenFactory factory;
  final TextureRegion background;

  SplashScreen(SplashScreenFactory factory, PanelHost host, TextureRegion background)
  {
    super(host);
    this.factory = factory;
    this.background = background;
  }

  @Override
  public final void onEnter()
  {
    Game.getInstance().fileHandler.release(this.background.getTexture());
  }
}
