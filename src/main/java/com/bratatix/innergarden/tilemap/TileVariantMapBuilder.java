/*
 * Fills a TileVariantMap directly through its variants map; put stores index 0 too, and getMap
 * hands back that same map.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

public final class TileVariantMapBuilder{
  private TileVariantMap map;

  public TileVariantMapBuilder(){
    super();
    map = new TileVariantMap();
  }

  public final void put(int x, int y, int index) {
    map.variants.put(new Point(x, y), index);
  }

  public final TileVariantMap getMap(){
    return map;
  }
}
