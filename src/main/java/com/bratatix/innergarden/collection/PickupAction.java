/*
 * Runs when the camera button placed by PickHandler is clicked: it counts the pickup of card index
 * in the preferences, opens the pick-up screen and hands it the card and the button's on-screen
 * offset.
 */
package com.bratatix.innergarden.collection;

import android.graphics.Point;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.ui.MainMenu;
import com.bratatix.innergarden.ui.PanelLayout;
import com.bratatix.innergarden.ui.Transition;
import com.bratatix.innergarden.util.logging.LogFacade;

final class PickupAction implements Matcher {
  final CollectionManager owner;
  final int index;
  final Point origin;

  PickupAction(CollectionManager collectionManager, int i, Point p) {
    this.owner = collectionManager;
    this.index = i;
    this.origin = p;
  }

  @Override
  public final boolean matches(Object clicked) {
    CardSet set;
    int j;
    Game game = Game.getInstance();
    if (LogFacade.isLoggable(15, 2)) {
      set = (CardSet) CollectionManager.cardSets.entryAt(this.index);
      j = CollectionManager.cardSets.localIndex(this.index);
      LogFacade.log(15, 2, "picked up " + (set.getRarity(j) + 1) + "-star card " + set.getEntryName(j));
    }
    // Checked before incrementing, so only the first pickup of a card (count 0) removes the stats
    // pane.
    boolean first = CollectionManager.prefs.getCount(this.index) == 0;
    CollectionManager.prefs.increment(this.index);
    if (first) {
      game.menu.removeScreen("stats pane");
    }
    game.mapReader.pushNamed("pick up card");
    game.menu.switchScreen("pick up card", (Transition) null);
    ViewportSprite vp = game.scene.getActiveMode();
    // Converts the map point to screen coordinates through the active viewport's zoom, then to
    // viewport offsets used to position the pick-up panel.
    float x = vp.getZoomControl().toScreenX(this.origin.x);
    float y = vp.getZoomControl().toScreenY(this.origin.y);
    int vpL = (int) vp.offsetRight(x);
    int vpT = (int) vp.offsetBottom(y);
    game.aiState.add(new MainMenu((PanelLayout) game.menu.getScreen("pick up card").getContent(), this.index, vpL, vpT));
    game.analytics.playShutterSound();
    return false;
  }
}
