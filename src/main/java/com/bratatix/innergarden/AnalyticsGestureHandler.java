/*
 * Passes the integer value of each gesture event to AnalyticsTracker.recordGesture and returns
 * false.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.IntEvent;

final class AnalyticsGestureHandler implements EventListener {
  final GardenController owner;
  final AnalyticsTracker tracker;
  
  AnalyticsGestureHandler(final GardenController owner, final AnalyticsTracker tracker) {
    this.owner= owner;
    this.tracker= tracker;
  }
  
  @Override
  public final boolean onEvent(final Event event)
  {
    IntEvent ie;
    ie = (IntEvent)event;
    // While tracking is enabled, the value indexes a three-slot array, so values outside 0 to 2
    // throw ArrayIndexOutOfBoundsException.
    tracker.recordGesture(ie.value);
    return false;
  }
}
