package com.bratatix.innergarden.tilemap;

/** An entry of an {@link ArtsetCache}: a stored object with its name and
 *  index. */
final class SpritesetSlot
{
  /**
   * owner is fixed at construction. name, index and value can be reassigned within the package.
   */
  final ArtsetCache owner;
  String name;

  int index;
  /** the object we are storing */
  Object value;

  SpritesetSlot(ArtsetCache owner, Object value, String name, int index)
  {
    this.owner = owner;
    this.name = name;
    this.index = index;
    this.value = value;
  }
}
