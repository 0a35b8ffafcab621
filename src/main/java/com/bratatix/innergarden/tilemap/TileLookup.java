package com.bratatix.innergarden.tilemap;

import java.util.ArrayList;

/**
 * Both lookups take an artset index. Only lookup narrows the result by name.
 */
public interface TileLookup {
  /** Looks up art with the given name from an art collection. */
  Object lookup(int artsetIndex, String artName);

  /** Looks up the arts of an art collection. */
  ArrayList listNames(int artsetIndex);
}
