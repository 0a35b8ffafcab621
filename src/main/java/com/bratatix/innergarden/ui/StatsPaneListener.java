/*
 * Opens the stats pane: pushes "stats pane" onto mapReader, shows that screen, then adds one entry
 * to game.panel for each name CollectionManager reports as disabled.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.collection.CollectionManager;

import java.util.List;

final class StatsPaneListener implements Matcher {
  final RootPaneFactory owner;

  StatsPaneListener(RootPaneFactory owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Object value) {
    Game game = Game.getInstance();
    game.mapReader.pushNamed("stats pane");
    game.menu.replaceScreenWithTransition("stats pane");
    List collections = CollectionManager.getDisabledCollections();
    int count = collections.size();
    // Entries are added after the screen switch, in list order; an empty list adds none.
    for (int i = 0; i < count; i++) {
      String collection = (String) collections.get(i);
      game.panel.addEntry(collection);
    }
    return true;
  }
}
