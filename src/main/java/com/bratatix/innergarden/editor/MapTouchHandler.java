/*
 * Turns pointer events on a tile map into tile edits that can be undone. A TileDragHandler built
 * with this object converts screen positions to tile points and calls back onPress, onDrag and
 * onRelease, all of which run applyTile. applyTile records the tile and variant, lets spriteDrag
 * move a sprite to the point, and, if the tile changed, relays the old tile through touchRelay and
 * adds a TiledLayerOp to the game history. addSpriteOp and addTiledOp set those two helpers and
 * reset clears them, so addSpriteOp must run after every reset before any event arrives.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.TileMap;
import com.bratatix.innergarden.tilemap.TransitionOverlayLayer;
import android.graphics.Point;

final class MapTouchHandler
  implements TouchOpTarget, SpriteHandler
{
  private SpriteDragHandler spriteDrag;
  private TouchRelay touchRelay;
  private TileMap map;
  private TileDragHandler tileDrag;
  
  public MapTouchHandler(TileMap paramTileMap)
  {
    this.map = paramTileMap;
    // Passing this object as the SpriteHandler is what routes the drag handler's tile callbacks
    // into applyTile.
    this.tileDrag = new TileDragHandler(paramTileMap, this);
  }
  
  @Override
  public final boolean onDown(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    return this.tileDrag.onDown(paramInt, paramFloat1, paramFloat2, paramLong);
  }
  
  @Override
  public final boolean onMove(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    return this.tileDrag.onMove(paramInt, paramFloat1, paramFloat2, paramLong);
  }
  
  @Override
  public final boolean onUp(int paramInt, float paramFloat1, float paramFloat2, long paramLong)
  {
    return this.tileDrag.onUp(paramInt, paramFloat1, paramFloat2, paramLong);
  }
  
  private boolean applyTile(Point paramPoint)
  {
    // The tile and variant are read before the change so the undo op can hold the old values.
    int i = this.map.getGrid().tileAt(paramPoint);
    int j = this.map.getGrid().variantAt(paramPoint);
    this.map.refresh();
    this.spriteDrag.moveSpriteTo(paramPoint);
    // Reading again after moveSpriteTo shows whether this cell changed. With tile 3 before and 5
    // after, touchRelay gets 3 and an op is stored holding 3, the old variant, 5 and the new
    // variant.
    int k = this.map.getGrid().tileAt(paramPoint);
    if (k != i) {
      this.touchRelay.send(paramPoint, i);
    }
    synchronized (this.map)
    {
      this.map.reset();
    }
    // record an undoable op only when the tile actually changed
    if (i != k)
    {
      int m = this.map.getGrid().variantAt(paramPoint);
      TiledLayerOp localTiledLayerOp = new TiledLayerOp(this.map, paramPoint, i, j, k, m);
      Game.getInstance().history.add(localTiledLayerOp);
    }
    // Reports the event as handled even when nothing changed.
    return true;
  }
  
  @Override
  public final boolean onPress(Point paramPoint)
  {
    return applyTile(paramPoint);
  }
  
  @Override
  public final boolean onDrag(Point paramPoint)
  {
    return applyTile(paramPoint);
  }
  
  @Override
  public final boolean onRelease(Point paramPoint)
  {
    return applyTile(paramPoint);
  }
  
  @Override
  public final void addSpriteOp(TileLayer paramTileLayer, int paramInt)
  {
    this.spriteDrag = new SpriteDragHandler(paramTileLayer, paramInt);
  }
  
  @Override
  public final void addTiledOp(TransitionOverlayLayer paramTransitionOverlayLayer, int paramInt)
  {
    this.touchRelay = new TouchRelay(paramTransitionOverlayLayer, paramInt);
  }
  
  @Override
  public final void reset()
  {
    // touchRelay is only used when a tile changes, but spriteDrag is called on every event.
    this.spriteDrag = null;
    this.touchRelay = null;
  }
}
