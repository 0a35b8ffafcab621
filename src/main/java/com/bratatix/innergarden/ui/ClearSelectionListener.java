/*
 * Back action that pops one mapReader entry and returns, with a transition, to the current HUD
 * screen; it always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class ClearSelectionListener implements Matcher {
  final RootPaneFactory owner;

  ClearSelectionListener(RootPaneFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pop();
    UiManager menu = game.menu;
    // Read on each click, so it follows the latest left or right HUD choice.
    String hudScreenName = UiManager.getHudScreenName();
    menu.replaceScreenWithTransition(hudScreenName);
    return true;
  }
}
