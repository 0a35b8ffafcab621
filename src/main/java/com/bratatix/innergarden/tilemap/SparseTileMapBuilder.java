/*
 * Fills a SparseTileMap directly through its tiles map; unlike set, put also stores id 0, and
 * getMap returns that same map.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

public final class SparseTileMapBuilder{
  private SparseTileMap map;

  public SparseTileMapBuilder(){
    super();
    map = new SparseTileMap();
  }

  public final void put(int x, int y, int value) {
    map.tiles.put(new Point(x, y), value);
  }

  public final SparseTileMap getMap(){
    return map;
  }
}
