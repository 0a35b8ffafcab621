/*
 * Matcher that removes its map button from the manager's root panel and returns false.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

final class RemoveButtonHandler
  implements Matcher
{
  final MapUiManager manager;
  final MapButton button;

  RemoveButtonHandler(MapUiManager manager, MapButton button)
  {
    this.manager = manager;
    this.button = button;
  }

  @Override
  public final boolean matches(Object value)
  {
    this.manager.removeButton(this.button);
    return false;
  }
}
