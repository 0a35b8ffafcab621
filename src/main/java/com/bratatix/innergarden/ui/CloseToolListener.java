package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

/**
 * HUD menu button: fires the map writer's menu-key listeners, as the MENU key does. It always
 * returns true.
 */
final class CloseToolListener implements Matcher {
  final MainScreenBuilder owner;

  CloseToolListener(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game.getInstance().mapWriter.flingListeners.isSet();
    return true;
  }
}
