package com.bratatix.innergarden.tilemap;

/** Class that computes direction from an abstract coordinate system */
final class DirectionPicker
{
  private TileOffset[] quadrants;

  public DirectionPicker(int width)
  {
    // Slots are filled as 0, 1, 3, 2. Each TileOffset gets its own slot number, and OFFSETS is
    // indexed by that slot.
    quadrants = new TileOffset[4];
    quadrants[0] = new TileOffset(0, width);
    quadrants[1] = new TileOffset(1, width);
    quadrants[3] = new TileOffset(3, width);
    quadrants[2] = new TileOffset(2, width);
  }

  private static final int[][] OFFSETS =
          new int[][]{{ -1, -1 }, {0, -1}, {0, 1}, { -1, 1}, {0, 0}};

  /** Returns neighbouring tile coord offset in that direction. The caller
   *  should bound-check the result */
  public final int[] pickOffset(int ax, int ay)
  {
    // Returns the offset for the first quadrant whose value offsetX*ax + offsetY*ay + originX is
    // negative. If none is negative, it returns {0, 0}.
    for (int i = 0; i < quadrants.length; i++)
    {
      float x = (quadrants[i].offsetX * ax) +
                (quadrants[i].offsetY * ay) +
                 quadrants[i].originX;

      if (x < 0)
        return OFFSETS[i];
    }

    return OFFSETS[4];
  }
}
