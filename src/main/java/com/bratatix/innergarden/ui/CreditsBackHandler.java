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
    // The map reader is popped first so that peekName returns the uncovered screen's name.
    Game game = Game.getInstance();
    game.mapReader.pop();
    game.menu.replaceScreenWithTransition(game.mapReader.peekName());
    return true;
  }
}
