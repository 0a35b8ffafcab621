package com.bratatix.innergarden.tilemap;

/** A table of SpriteTypes, tied to a {@link Spriteset}. Like an array. */
final class SpriteTypeTable
{
  /* The underlying array. No accessing it outside this package. */
  SpriteType[] types;

  final SpriteType get(int index) {
    // An index at or past the end returns null, as do gaps left by the builder. A negative index
    // throws.
    return index >= types.length ? null : types[index];
  }

  final int size() {
    return types.length;
  }

  public final String toString() {
    String s = "";
    for (int i = 0; i < types.length; i++) {
      SpriteType type = types[i];
      if (type != null)
        s += "  " + i + ": " + type + "\n";
    }
    return s;
  }
}
