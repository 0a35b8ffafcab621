/*
 * Keeps a CollectionManager's board current: each event it receives is cast to ObjectEvent, its
 * value stored as the owner's board, and false returned.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.ObjectEvent;

final class BoardEventListener implements EventListener {
  final CollectionManager owner;

  BoardEventListener(CollectionManager collectionManager) {
    this.owner = collectionManager;
  }

  @Override
  public final boolean onEvent(Event e) {
    this.owner.board = ((ObjectEvent) e).value;
    return false;
  }
}
