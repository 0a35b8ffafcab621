/*
 * Routes pointer events for the map editor to one of two targets, spriteOps or tiledOps, chosen by
 * gesture matchers. Until a matcher fires, events are stored in touchHistory with scaled
 * coordinates. The matchers hold this controller and write its current, gestureActive and
 * touchHistory fields, then replay or discard that queue. While gestureActive is true, events go
 * straight to current. reset registers the four matchers with the game's mapWriter dispatcher, and
 * update unregisters them, ends any gesture and cancels a tiled selection, so the two calls
 * bracket a session.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.IntEvent;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class GestureOpController
  extends OpController
{
  /**
   * Each matcher is made once and registered with a different dispatcher list: tap-drag with
   * rotateTracker, single tap with rotateListeners, double tap with pinchListeners and long touch
   * with tapTracker.
   */
  private Matcher tapDragAction;
  private Matcher singleTapAction;
  private Matcher doubleTapAction;
  private Matcher longTouchAction;
  /**
   * Pending events while no gesture is active. The matchers replay or clear it, and onUp clears it
   * when a gesture ends.
   */
  TouchHistory touchHistory;
  /**
   * True while a recognised gesture owns the event stream. Matchers set it on DOWN replays, and
   * onUp, update and UP replays clear it.
   */
  boolean gestureActive;
  
  /**
   * The matchers are only built here. They receive no events until reset adds them to the
   * dispatcher.
   */
  public GestureOpController(GardenMap paramGardenMap, ViewportSprite paramViewportSprite)
  {
    super(paramGardenMap, paramViewportSprite);
    this.touchHistory = new TouchHistory();
    TouchDispatcher localTouchDispatcher = Game.getInstance().mapWriter;
    this.tapDragAction = new TapDragAction(this);
    this.singleTapAction = new SingleTapAction(this);
    this.doubleTapAction = new DoubleTapAction(this, localTouchDispatcher);
    this.longTouchAction = new LongTouchAction(this, localTouchDispatcher);
  }
  
  @Override
  public final void reset()
  {
    TouchDispatcher localTouchDispatcher = Game.getInstance().mapWriter;
    localTouchDispatcher.rotateTracker.add(this.tapDragAction);
    localTouchDispatcher.rotateListeners.add(this.singleTapAction);
    localTouchDispatcher.pinchListeners.add(this.doubleTapAction);
    localTouchDispatcher.tapTracker.add(this.longTouchAction);
  }
  
  @Override
  public final void update()
  {
    // Removes the same instances reset added, so reset and update must be called in pairs.
    TouchDispatcher localTouchDispatcher = Game.getInstance().mapWriter;
    localTouchDispatcher.rotateTracker.remove(this.tapDragAction);
    localTouchDispatcher.rotateListeners.remove(this.singleTapAction);
    localTouchDispatcher.pinchListeners.remove(this.doubleTapAction);
    localTouchDispatcher.tapTracker.remove(this.longTouchAction);
    this.gestureActive = false;
    if (this.current == this.tiledOps) {
      this.tiledOps.cancelSelection();
    }
  }
  
  // until a gesture is recognised, touch events are queued for later replay
  @Override
  public final boolean onDown(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    if (!this.gestureActive)
    {
      // Queue type codes are 0 for DOWN, 2 for MOVE and 1 for UP, matching the replay loops in the
      // matchers.
      this.touchHistory.add(0, paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
      return true;
    }
    this.current.onDown(paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
    return true;
  }
  
  @Override
  public final boolean onMove(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    if (!this.gestureActive)
    {
      this.touchHistory.add(2, paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
      return true;
    }
    this.current.onMove(paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
    return true;
  }
  
  @Override
  public final boolean onUp(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    // The posted code is 1 when sprite ops are current, 2 for tiled ops and 0 otherwise. It is
    // posted on every UP, even one that only gets queued.
    int i = 0;
    if (this.current == this.spriteOps) {
      i = 1;
    } else if (this.current == this.tiledOps) {
      i = 2;
    }
    Game.getInstance().spriteLayer.post(new IntEvent(i));
    if (!this.gestureActive)
    {
      this.touchHistory.add(1, paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
      return true;
    }
    this.current.onUp(paramInt, scaledX(paramFloat1), scaledY(paramFloat2), paramLong);
    int j;
    // For tiled ops the gesture ends once no selection remains. For any other target it ends only
    // when pointer 0 lifts, so lifting pointer 1 under sprite ops keeps the gesture running.
    if (this.current == this.tiledOps) {
      j = !this.tiledOps.hasSelection() ? 1 : 0;
    } else {
      j = paramInt == 0 ? 1 : 0;
    }
    if (j != 0)
    {
      if (LogFacade.isLoggable(9, 3)) {
        LogFacade.log(9, 3, "gesture finished");
      }
      this.gestureActive = false;
      this.touchHistory.events.clear();
    }
    return true;
  }
}
