/*
 * Screen whose onEnter removes the "credits" screen from the game menu and releases the background
 * texture that the factory handed to it.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRegion;

final class CreditsScreen extends Screen
{
  final CreditsScreenFactory factory;
  final TextureRegion background;

  CreditsScreen(CreditsScreenFactory factory, PanelHost host, TextureRegion background)
  {
    super(host);
    this.factory = factory;
    this.background = background;
  }

  @Override
  public final void onEnter()
  {
    Game.getInstance().menu.removeScreen("credits");
    Game.getInstance().fileHandler.release(this.background.getTexture());
  }
}
