/*
 * Packable rectangle for a map marker: its size is the source bounds scaled by scale, while setX
 * and setY record where a packer places it. It also carries a map id and an icon cut from the file
 * by those bounds. clone and copy both return a new marker with the same position and scale that
 * shares the bounds and icon objects.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.util.packing.PackableRect;

final class MapMarker
  implements PackableRect
{
  private float x;
  private float y;
  final MainScreenBuilder builder;
  private int mapId;
  private RectF bounds;
  private TextureRegion icon;
  private float scale;

  @Override
  public final Object clone()
  {
    return duplicate();
  }

  @Override
  public final PackableRect copy()
  {
    return duplicate();
  }

  public MapMarker(MainScreenBuilder builder, int mapId, String file, RectF bounds, float scale)
  {
    this.builder = builder;
    this.mapId = mapId;
    this.bounds = bounds;
    // The icon is cut by the bounds' four edges in their unscaled form; scale affects only the
    // packed size.
    this.icon = TextureRegion.ofFileRegion(file, bounds.left, bounds.top, bounds.right, bounds.bottom);
    this.scale = scale;
  }

  /**
   * Used by duplicate, which sets scale, x and y afterwards; with scale left at 0 the packed size
   * would be 0 by 0.
   */
  private MapMarker(MainScreenBuilder builder, int mapId, RectF bounds, TextureRegion icon)
  {
    this.builder = builder;
    this.mapId = mapId;
    this.bounds = bounds;
    this.icon = icon;
  }

  @Override
  public final float getWidth()
  {
    // Bounds 40 wide with scale 1.5 give a width of 60.
    return this.scale * this.bounds.width();
  }

  @Override
  public final float getHeight()
  {
    return this.scale * this.bounds.height();
  }

  @Override
  public final float getX()
  {
    return this.x;
  }

  @Override
  public final float getY()
  {
    return this.y;
  }

  @Override
  public final void setX(float x)
  {
    this.x = x;
  }

  @Override
  public final void setY(float y)
  {
    this.y = y;
  }

  private MapMarker duplicate()
  {
    MapMarker marker = new MapMarker(this.builder, this.mapId, this.bounds, this.icon);
    marker.x = this.x;
    marker.y = this.y;
    marker.scale = this.scale;
    return marker;
  }

  public final int getMapId()
  {
    return this.mapId;
  }

  public final RectF getBounds()
  {
    return this.bounds;
  }

  public final TextureRegion getIcon()
  {
    return this.icon;
  }
}
