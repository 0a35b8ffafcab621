package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class CreditsBackHandler
  implements Matcher
{
  final CreditsScreenFactory factory;

  CreditsBackHandler(CreditsScreenFactory factory)
  {
    this.factory = factory;
  }

  @Override
  public final boolean matches(Object value)
  {
    // The map reader is restored first so that getScreenName returns the restored screen's name.
    Game game = Game.getInstance();
    game.mapReader.restore();
    game.menu.replaceScreenWithTransition(game.mapReader.getScreenName());
    return true;
  }
}
