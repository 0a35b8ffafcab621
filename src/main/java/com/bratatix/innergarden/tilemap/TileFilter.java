package com.bratatix.innergarden.tilemap;

/** Used to test whether a tile matches some criteria. */
public interface TileFilter {
  /** Returns true if the tile at the given coordinates matches the desired
	  criteria. */
  boolean accept(int tx, int ty, int id);
}
