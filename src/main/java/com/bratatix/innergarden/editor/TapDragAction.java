/*
 * Matcher for a tap followed by a drag. When called with no gesture active, it makes the sprite
 * ops current, replays the queued events from the first DOWN into them and clears the queue. It
 * always returns false, and it does nothing while a gesture is already running.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

final class TapDragAction
  implements Matcher
{
  final GestureOpController owner;
  
  TapDragAction(GestureOpController paramGestureOpController)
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
      LogFacade.log(9, 3, "gesture tap&drag started");
    }
    // The target is captured once, so all replayed events go to the sprite ops.
    this.owner.current = this.owner.spriteOps;
    PointerListener localTarget = this.owner.current;
    // skip queued events before the first DOWN, then replay the rest
    int i = 0;
    int j = this.owner.touchHistory.events.size();
    // Events before the first DOWN are dropped. For a queue of UP, DOWN, MOVE, the replay starts
    // at index 1.
    while ((i < j) && (((QueuedEvent)this.owner.touchHistory.events.get(i)).type != 0)) {
      i++;
    }
    boolean bool = LogFacade.isLoggable(9, 3);
    int k = this.owner.touchHistory.events.size();
    // Each DOWN sets gestureActive and each UP clears it. If the queue ends mid-drag, the gesture
    // stays active, and later moves go straight to the sprite ops through the controller.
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
    // Clearing prevents another matcher from replaying the same events.
    this.owner.touchHistory.events.clear();
    return false;
  }
}
