/*
 * Matcher for a long touch. When called with no gesture active, it gives haptic feedback, turns
 * the scale detector on and replays the queued events, from the first DOWN, into the tiled ops. If
 * the tiled ops then report no selected sprite, the same queue is replayed again into the sprite
 * ops. The queue is cleared at the end, and the method always returns false.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

final class LongTouchAction
  implements Matcher
{
  final GestureOpController owner;
  final TouchDispatcher dispatcher;
  
  LongTouchAction(GestureOpController paramGestureOpController, TouchDispatcher paramTouchDispatcher)
  {
    this.owner = paramGestureOpController;
    this.dispatcher = paramTouchDispatcher;
  }
  
  @Override
  public final boolean matches(Object paramObject)
  {
    if (this.owner.gestureActive) {
      return false;
    }
    if (LogFacade.isLoggable(9, 3)) {
      LogFacade.log(9, 3, "gesture long touch started");
    }
    Game.getInstance().surfaceView.performHapticFeedback(0, 2);
    // The double-tap matcher turns this detector off, whereas the long touch turns it on.
    this.dispatcher.scaleDetector.turnOn();
    this.owner.current = this.owner.tiledOps;
    // The target is captured once, so the whole first pass goes to tiled ops even though current
    // may change later.
    PointerListener localTarget1 = this.owner.current;
    // skip queued events before the first DOWN, then replay the rest
    int i = 0;
    int j = this.owner.touchHistory.events.size();
    // If the queue has no DOWN, i ends at the size and nothing is replayed. For a queue of MOVE,
    // DOWN, MOVE, UP, replay starts at index 1.
    while ((i < j) && (((QueuedEvent)this.owner.touchHistory.events.get(i)).type != 0)) {
      i++;
    }
    boolean bool = LogFacade.isLoggable(9, 3);
    int k = this.owner.touchHistory.events.size();
    for (; i < k; i++)
    {
      QueuedEvent localQueuedEvent1 = (QueuedEvent)this.owner.touchHistory.events.get(i);
      if (localQueuedEvent1.type == 0)
      {
        localTarget1.onDown(localQueuedEvent1.pointerId, localQueuedEvent1.x, localQueuedEvent1.y, localQueuedEvent1.time);
        if (bool) {
          LogFacade.log(9, 3, "queued gesture started");
        }
        // gestureActive follows the replay: each DOWN sets it and each UP clears it. A queue
        // ending in UP leaves no active gesture, while one ending in DOWN or MOVE leaves the
        // gesture live for later events.
        this.owner.gestureActive = true;
      }
      else if (localQueuedEvent1.type == 2)
      {
        localTarget1.onMove(localQueuedEvent1.pointerId, localQueuedEvent1.x, localQueuedEvent1.y, localQueuedEvent1.time);
      }
      else if (localQueuedEvent1.type == 1)
      {
        localTarget1.onUp(localQueuedEvent1.pointerId, localQueuedEvent1.x, localQueuedEvent1.y, localQueuedEvent1.time);
        if (bool) {
          LogFacade.log(9, 3, "queued gesture finished");
        }
        this.owner.gestureActive = false;
      }
      else if (LogFacade.isLoggable(9, 0))
      {
        LogFacade.log(9, 0, "unexpected type of queued event!!");
      }
    }
    // if the tiled ops cannot take the gesture, hand the same queue to the sprite ops
    if (!this.owner.tiledOps.isSpriteSelected())
    {
      this.owner.current = this.owner.spriteOps;
      PointerListener localTarget2 = this.owner.current;
      int m = 0;
      int n = this.owner.touchHistory.events.size();
      while ((m < n) && (((QueuedEvent)this.owner.touchHistory.events.get(m)).type != 0)) {
        m++;
      }
      boolean bool2 = LogFacade.isLoggable(9, 3);
      int i1 = this.owner.touchHistory.events.size();
      for (; m < i1; m++)
      {
        QueuedEvent localQueuedEvent2 = (QueuedEvent)this.owner.touchHistory.events.get(m);
        if (localQueuedEvent2.type == 0)
        {
          localTarget2.onDown(localQueuedEvent2.pointerId, localQueuedEvent2.x, localQueuedEvent2.y, localQueuedEvent2.time);
          if (bool2) {
            LogFacade.log(9, 3, "queued gesture started");
          }
          this.owner.gestureActive = true;
        }
        else if (localQueuedEvent2.type == 2)
        {
          localTarget2.onMove(localQueuedEvent2.pointerId, localQueuedEvent2.x, localQueuedEvent2.y, localQueuedEvent2.time);
        }
        else if (localQueuedEvent2.type == 1)
        {
          localTarget2.onUp(localQueuedEvent2.pointerId, localQueuedEvent2.x, localQueuedEvent2.y, localQueuedEvent2.time);
          if (bool2) {
            LogFacade.log(9, 3, "queued gesture finished");
          }
          this.owner.gestureActive = false;
        }
        else if (LogFacade.isLoggable(9, 0))
        {
          LogFacade.log(9, 0, "unexpected type of queued event!!");
        }
      }
    }
    // Clearing the queue makes later events either go straight to current or start a new queue.
    this.owner.touchHistory.events.clear();
    return false;
  }
}
