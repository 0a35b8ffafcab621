/*
 * Opens the undo controls: pushes "undo controls" onto mapReader and shows the screen of that
 * name, so a later pop such as ResetAllListener's can leave it.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class ShowUndoControlsAltListener implements Matcher {
  final RootPaneFactory owner;

  ShowUndoControlsAltListener(RootPaneFactory owner) {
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
