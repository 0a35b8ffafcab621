/*
 * Tile-point callbacks for the start, each step and the end of a drag. Each returns a flag that is
 * handed back to the pointer caller.
 */
package com.bratatix.innergarden.editor;

import android.graphics.Point;

public abstract interface SpriteHandler
{
  public abstract boolean onPress(Point paramPoint);
  
  public abstract boolean onRelease(Point paramPoint);
  
  public abstract boolean onDrag(Point paramPoint);
}
