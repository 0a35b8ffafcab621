/*
 * Button action that calls the game history's redo with argument 0, where the step button passes
 * 1, and always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class RedoGestureButtonListener implements Matcher {
  final UndoControlsLayoutFactory owner;

  RedoGestureButtonListener(UndoControlsLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.history.redo(0);
    return true;
  }
}
