package com.bratatix.innergarden.tilemap;

import java.util.Arrays;
import java.util.TreeMap;

import com.bratatix.innergarden.util.GraphicsUtils;

/** A builder-like class that collects {@link SpriteType}s for
 *  {@link SpriteTypeTable}.
 *  Filled with sprites, then build() creates a SpriteTypeTable.
 *  The point is to have an array for scalability, but build it using a map
 *  to avoid dependence on the order of items added. */
public final class SpriteTypeTableBuilder
{
  private TreeMap /*<Integer, SpriteType>*/ sorted;
  private SpriteTypeTable table;

  SpriteTypeTableBuilder()
  {
    sorted = new TreeMap();
    table = new SpriteTypeTable();
  }

  /** Adds a sprite to the builder. For the builder to do anything useful, the
      index should not clash with another index. */
  final void put(Integer index, SpriteType type) {
    // TreeMap.put replaces any earlier entry with the same index, so the last put wins.
    sorted.put(index, type);
  }

  /** @return finished table. */
  public final SpriteTypeTable build()
  {
    // lastKey throws NoSuchElementException on an empty map, so at least one put must come first.
    // For example, indices 2 and 7 give an array of length 8, with nulls in the unused slots.
    int maxIndex = (Integer)sorted.lastKey();
    table.types = new SpriteType[maxIndex + 1];
    Arrays.fill(table.types, null); /* not strictly necessary */
    GraphicsUtils.copyMapToArray(table.types, sorted);
    return table;
  }
}
