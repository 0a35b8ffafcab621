/*
 * Adapts card-set loading to TileLookup for ArtsetCache: listNames lists card-set files and lookup
 * loads one by name, ignoring the pack index.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.TileLookup;

import java.util.ArrayList;

final class CollectionSource implements TileLookup {
  @Override
  public final Object lookup(int packIndex, String name) {
    return CardSet.load(name);
  }

  @Override
  public final ArrayList listNames(int packIndex) {
    return CardSet.listCardSets();
  }
}
