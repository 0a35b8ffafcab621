/*
 * Exit action of the undo controls screen: pops two mapReader entries, one more than the
 * clear-selection actions, then switches with a transition to the current HUD screen and returns
 * true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class ResetAllListener implements Matcher {
  final UndoControlsLayoutFactory owner;

  ResetAllListener(UndoControlsLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pop();
    game.mapReader.pop();
    UiManager menu = game.menu;
    String hudScreenName = UiManager.getHudScreenName();
    menu.replaceScreenWithTransition(hudScreenName);
    return true;
  }
}
