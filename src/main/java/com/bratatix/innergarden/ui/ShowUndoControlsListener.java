/*
 * Pushes "undo controls" onto mapReader and shows that screen with a transition; the matching pops
 * in ResetAllListener take it off again.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class ShowUndoControlsListener implements Matcher {
  final RootPaneFactory owner;

  ShowUndoControlsListener(RootPaneFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pushNamed("undo controls");
    UiManager menu = game.menu;
    menu.replaceScreenWithTransition("undo controls");
    return true;
  }
}
