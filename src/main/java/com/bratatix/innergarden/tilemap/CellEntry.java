package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

/** One tile edit of a TileLayer: the cell, its new tile id and its new variant. */
public final class CellEntry {
  public Point point;
  public int tile;
  public int variant;

  /** The point is copied, since callers reuse one Point for several cells. */
  CellEntry(Point p, int tile, int variant) {
    this.point = new Point(p.x, p.y);
    this.tile = tile;
    this.variant = variant;
  }
}
