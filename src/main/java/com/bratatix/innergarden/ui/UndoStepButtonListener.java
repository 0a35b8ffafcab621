/*
 * Button action that calls the game history's undo with argument 1, where the gesture button
 * passes 0, and always returns true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class UndoStepButtonListener implements Matcher {
  final UndoControlsLayoutFactory owner;

  UndoStepButtonListener(UndoControlsLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.history.undo(1);
    return true;
  }
}
