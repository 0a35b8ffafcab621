/*
 * Back action that pops one mapReader entry and then shows the screen named by the entry now on
 * top, unlike the clear-selection actions, which always return to the HUD.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class SelectionResetListener implements Matcher {
  final MainScreenBuilder owner;

  SelectionResetListener(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pop();
    UiManager menu = game.menu;
    String mode = game.mapReader.peekName();
    menu.replaceScreenWithTransition(mode);
    return true;
  }
}
