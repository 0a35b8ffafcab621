/*
 * Opens the tutorial: pushes "tutorial" onto mapReader, shows the screen of that name with a
 * transition, then reports a "tutorial" named event through the game's helper; returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class TutorialButtonListener implements Matcher {
  final RootPaneFactory owner;

  TutorialButtonListener(RootPaneFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pushNamed("tutorial");
    UiManager menu = game.menu;
    menu.replaceScreenWithTransition("tutorial");
    game.helper.notifyNamedEvent("tutorial");
    return true;
  }
}
