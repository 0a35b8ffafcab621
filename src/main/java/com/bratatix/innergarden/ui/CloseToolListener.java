package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

/**
 * Closes the map writer's editor. It always returns true.
 */
final class CloseToolListener implements Matcher {
  final MainScreenBuilder owner;

  CloseToolListener(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game.getInstance().mapWriter.editor.close();
    return true;
  }
}
