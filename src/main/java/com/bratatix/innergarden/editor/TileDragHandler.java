/*
 * Converts screen pointer events into tile points and passes them to a SpriteHandler. Positions go
 * through TileGeometry.tileToScreen, which returns null off the map. A DOWN on the map calls
 * onPress. Each MOVE either just updates the screen anchor, calls onDrag once, or calls onDrag for
 * every tile LineTracer reports between the previous and current screen positions. UP calls
 * onRelease and clears the tracked state, and leaving the map during a move ends the drag the same
 * way.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;

import com.bratatix.innergarden.tilemap.LineTracer;
import com.bratatix.innergarden.tilemap.SpriteGeometry;
import com.bratatix.innergarden.tilemap.TileGeometry;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

final class TileDragHandler
  implements PointerListener
{
  TileGeometry geometry;
  SpriteHandler handler;
  /**
   * lastScreen and lastTile are both null between drags. onDown sets both or neither.
   */
  Point lastScreen;
  Point lastTile;
  
  public TileDragHandler(TileGeometry paramTileGeometry, SpriteHandler paramSpriteHandler)
  {
    this.geometry = paramTileGeometry;
    this.handler = paramSpriteHandler;
  }
  
  @Override
  public final boolean onDown(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    boolean bool = false;
    this.lastScreen = new Point((int)paramFloat1, (int)paramFloat2);
    this.lastTile = this.geometry.tileToScreen((int)paramFloat1, (int)paramFloat2);
    if (this.lastTile == null)
    {
      if (LogFacade.isLoggable(9, 1)) {
        LogFacade.log(9, 1, "pointer down @(" + paramFloat1 + "," + paramFloat2 + ") outside of map, ignoring");
      }
      this.lastScreen = null;
      return bool;
    }
    bool = this.handler.onPress(this.lastTile);
    return bool;
  }
  
  @Override
  public final boolean onMove(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    boolean bool;
    if (this.lastScreen == null)
    {
      // A move with no start point is treated as a new DOWN, so a drag entering the map from
      // outside begins where it enters.
      bool = onDown(paramInt, paramFloat1, paramFloat2, paramLong);
      return bool;
    }
    if (this.lastTile == null)
    {
      bool = onDown(paramInt, paramFloat1, paramFloat2, paramLong);
      return bool;
    }
    Point localPoint1 = this.geometry.tileToScreen((int)paramFloat1, (int)paramFloat2);
    if (localPoint1 == null)
    {
      if (LogFacade.isLoggable(9, 1)) {
        LogFacade.log(9, 1, "pointer move @(" + paramFloat1 + "," + paramFloat2 + ") outside of map!");
      }
      // onUp releases on the last tile and clears both fields, so the next move on the map
      // restarts through onDown.
      bool = onUp(paramInt, paramFloat1, paramFloat2, paramLong);
      return bool;
    }
    if (localPoint1.equals(this.lastTile))
    {
      // On the same tile, only the screen anchor moves, and the move returns true without a
      // callback.
      this.lastScreen.x = ((int)paramFloat1);
      this.lastScreen.y = ((int)paramFloat2);
      return true;
    }
    // A nonzero directionBetween result sends one onDrag for the new tile. Zero sends the move
    // through the line tracer.
    if (SpriteGeometry.directionBetween(localPoint1, this.lastTile) != 0)
    {
      bool = this.handler.onDrag(localPoint1);
    }
    else
    {
      // visit every tile crossed between the previous and current screen positions
      Point localPoint2 = this.lastScreen;
      Point localPoint3 = new Point((int)paramFloat1, (int)paramFloat2);
      ArrayList localArrayList = new LineTracer(this.geometry.getWidth(), this.geometry.getHeight()).getLineTiles(localPoint2, localPoint3);
      // The traced list is expected to start at the previous tile and end at the current one.
      // Mismatches are only logged, and every traced tile is still visited.
      if ((!((Point)localArrayList.get(0)).equals(this.lastTile)) && (LogFacade.isLoggable(9, 0))) {
        LogFacade.log(9, 0, "interpolation[0] != prevTile (" + localArrayList.get(0) + " != " + this.lastTile + "), interp[0] scr pos = " + this.lastScreen);
      }
      if ((!((Point)localArrayList.get(localArrayList.size() - 1)).equals(localPoint1)) && (LogFacade.isLoggable(9, 0))) {
        LogFacade.log(9, 0, "interpolation[last] != thisTile (" + localArrayList.get(localArrayList.size() - 1) + " != " + localPoint1 + ")");
      }
      bool = false;
      // Index 0 is skipped as the previous tile. Tiles A, B, C give onDrag(B) then onDrag(C). The
      // results are OR-ed, so one true makes the move true.
      int i = 1;
      int j = localArrayList.size();
      while (i < j)
      {
        bool |= this.handler.onDrag((Point)localArrayList.get(i));
        i++;
      }
    }
    // Both anchors advance after either branch, so the next move traces from here.
    this.lastTile = localPoint1;
    this.lastScreen.x = ((int)paramFloat1);
    this.lastScreen.y = ((int)paramFloat2);
    return bool;
  }
  
  @Override
  public final boolean onUp(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    // Release goes to the tile under the pointer, or to the last tile if the pointer is off the
    // map. With neither, no callback runs and the result is false.
    Point localPoint = this.geometry.tileToScreen((int)paramFloat1, (int)paramFloat2);
    boolean bool = false;
    if (localPoint != null) {
      bool = this.handler.onRelease(localPoint);
    } else if (this.lastTile != null) {
      bool = this.handler.onRelease(this.lastTile);
    }
    this.lastScreen = null;
    this.lastTile = null;
    return bool;
  }
}
