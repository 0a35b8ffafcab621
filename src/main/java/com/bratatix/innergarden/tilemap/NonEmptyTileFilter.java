package com.bratatix.innergarden.tilemap;

/** Accepts all tiles with a non-zero id. */
public final class NonEmptyTileFilter implements TileFilter {
  @Override
  public final boolean accept(int x, int y, int id) {
    // Id 0 means no tile, the value SparseTileMap.sample returns for empty cells.
    return id!=0;
  }
}
