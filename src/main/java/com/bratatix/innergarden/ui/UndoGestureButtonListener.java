/*
 * Button action that calls the game history's undo with argument 0, where the step button passes
 * 1, and always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class UndoGestureButtonListener implements Matcher {
  final UndoControlsLayoutFactory owner;

  UndoGestureButtonListener(UndoControlsLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.history.undo(0);
    return true;
  }
}
