/*
 * Matcher that, when called while no gesture is running, turns the dispatcher's scale detector
 * off, makes the controller's tiled ops current and starts a gesture.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

final class DoubleTapAction
  implements Matcher
{
  final GestureOpController owner;
  final TouchDispatcher dispatcher;
  
  DoubleTapAction(GestureOpController paramGestureOpController, TouchDispatcher paramTouchDispatcher)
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
      LogFacade.log(9, 3, "gesture double tap started");
    }
    this.dispatcher.scaleDetector.turnOff();
    this.owner.current = this.owner.tiledOps;
    // Queued events are thrown away here rather than replayed, so only events after this point
    // reach the tiled ops.
    this.owner.touchHistory.events.clear();
    this.owner.gestureActive = true;
    // Returns false whether or not it acted.
    return false;
  }
}
