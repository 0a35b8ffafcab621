/*
 * Decides, when its EventScheduler polls it, whether to offer a card. It counts tiles over the
 * whole board and sprites through a region filter, timing each, and asks CardPicker for a card. A
 * result of 0 means none and returns false; otherwise SpawnPicker chooses a location, a camera
 * button with a PickupAction is placed there and a sound plays.
 */
package com.bratatix.innergarden.collection;

import android.graphics.Point;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.TileCounter;
import com.bratatix.innergarden.util.Stopwatch;
import com.bratatix.innergarden.util.logging.LogFacade;

final class PickHandler implements EventGate {
  final CollectionManager owner;

  PickHandler(CollectionManager collectionManager) {
    this.owner = collectionManager;
  }

  @Override
  public final boolean allows(int touches) {
    TileCounter tileCounts;
    TileCounter spriteCounts;
    Stopwatch stopwatch = new Stopwatch();
    stopwatch.start();
    // owner.board must already have been set by BoardEventListener.
    tileCounts = this.owner.board.collectSpritesWith(new TileBounds(this.owner.board.getWidth(), this.owner.board.getHeight()));
    float t0 = stopwatch.elapsedMillis();
    stopwatch.start();
    spriteCounts = this.owner.board.collectSpritesFiltered(new SpriteRegionFilter(this.owner.board.getSpriteLayer(), this.owner.board.countTiles(), this.owner.board.getEdgeCount()));
    float t1 = stopwatch.elapsedMillis();
    if (LogFacade.isLoggable(15, 2)) {
      LogFacade.log(15, 2, "getting asset stats: tiles " + t0 + " ms, sprites " + t1 + " ms");
    }
    int cardPicked = this.owner.picker.pickCard(touches, tileCounts, spriteCounts);
    if (cardPicked == 0) {
      return false;
    }
    Point loc = SpawnPicker.pickSpawn(cardPicked, touches, this.owner.board, tileCounts, spriteCounts);
    Game.getInstance().dialog.addButton("camera button", loc.x, loc.y, new PickupAction(this.owner, cardPicked, loc));
    Game.getInstance().analytics.playFocusSound();
    return true;
  }
}
