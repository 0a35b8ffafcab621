/*
 * Matcher for a single tap. When called with no gesture active, it makes the sprite ops current,
 * replays the queued events from the first DOWN into them and clears the queue. It always returns
 * false, whether it acted or not.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

final class SingleTapAction
  implements Matcher
{
  final GestureOpController owner;
  
  SingleTapAction(GestureOpController paramGestureOpController)
  {
    this.owner = paramGestureOpController;
  }
  
  @Override
  public final boolean matches(Object paramObject)
  {
    if (this.owner.gestureActive) {
      return false;
    }
    if (LogFacade.isLoggable(9, 3)) {
      LogFacade.log(9, 3, "gesture single tap started");
    }
    // The target is captured once, so every replayed event goes to the sprite ops.
    this.owner.current = this.owner.spriteOps;
    PointerListener localTarget = this.owner.current;
    // skip queued events before the first DOWN, then replay the rest
    int i = 0;
    int j = this.owner.touchHistory.events.size();
    // With no DOWN queued, i reaches the size and the replay loop does nothing, but the queue is
    // still cleared.
    while ((i < j) && (((QueuedEvent)this.owner.touchHistory.events.get(i)).type != 0)) {
      i++;
    }
    boolean bool = LogFacade.isLoggable(9, 3);
    int k = this.owner.touchHistory.events.size();
    // Codes 0, 2 and 1 are DOWN, MOVE and UP as queued by the controller. A complete tap queued as
    // DOWN, UP leaves gestureActive false, while a queue ending in DOWN or MOVE leaves the gesture
    // live, so later events go straight to the sprite ops.
    for (; i < k; i++)
    {
      QueuedEvent localQueuedEvent = (QueuedEvent)this.owner.touchHistory.events.get(i);
      if (localQueuedEvent.type == 0)
      {
        localTarget.onDown(localQueuedEvent.pointerId, localQueuedEvent.x, localQueuedEvent.y, localQueuedEvent.time);
        if (bool) {
          LogFacade.log(9, 3, "queued gesture started");
        }
        this.owner.gestureActive = true;
      }
      else if (localQueuedEvent.type == 2)
      {
        localTarget.onMove(localQueuedEvent.pointerId, localQueuedEvent.x, localQueuedEvent.y, localQueuedEvent.time);
      }
      else if (localQueuedEvent.type == 1)
      {
        localTarget.onUp(localQueuedEvent.pointerId, localQueuedEvent.x, localQueuedEvent.y, localQueuedEvent.time);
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
    // Clearing prevents the same events being replayed again by another matcher.
    this.owner.touchHistory.events.clear();
    return false;
  }
}
