/*
 * Back action that drops one entry from mapReader and switches the menu, with a transition, to the
 * HUD screen name UiManager holds; it always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class ClearSelectionAltListener implements Matcher {
  final RootPaneFactory owner;

  ClearSelectionAltListener(RootPaneFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pop();
    UiManager menu = game.menu;
    // The name is read at click time, so a side chosen through HudSideToggleListener is honored.
    String hudScreenName = UiManager.getHudScreenName();
    menu.replaceScreenWithTransition(hudScreenName);
    return true;
  }
}
