/*
 * Presents an ordered list of PointerListeners as one listener. add appends, and remove drops the
 * first equal entry and reports whether one was found. Events go through the list in insertion
 * order, and each method returns true only if some listener consumed the event.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;

final class TouchListenerGroup
  implements PointerListener
{
  /**
   * Duplicates are allowed, so a listener added twice is offered an event twice unless its first
   * call returns true.
   */
  private ArrayList listeners = new ArrayList();
  
  public final void add(PointerListener paramTouchListener2)
  {
    this.listeners.add(paramTouchListener2);
  }
  
  public final boolean remove(PointerListener paramTouchListener2)
  {
    return this.listeners.remove(paramTouchListener2);
  }
  
  // each event stops at the first listener that consumes it
  @Override
  public final boolean onDown(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    // The size is read once, so a listener added during dispatch is not reached for the current
    // event.
    int i = this.listeners.size();
    for (int j = 0; j < i; j++)
    {
      if (((PointerListener)this.listeners.get(j)).onDown(paramInt, paramFloat1, paramFloat2, paramLong)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean onMove(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    int i = this.listeners.size();
    for (int j = 0; j < i; j++)
    {
      if (((PointerListener)this.listeners.get(j)).onMove(paramInt, paramFloat1, paramFloat2, paramLong)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean onUp(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    int i = this.listeners.size();
    for (int j = 0; j < i; j++)
    {
      if (((PointerListener)this.listeners.get(j)).onUp(paramInt, paramFloat1, paramFloat2, paramLong)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final String toString()
  {
    // Lists the listeners in dispatch order, which helps when checking what is registered.
    return this.listeners.toString();
  }
}
