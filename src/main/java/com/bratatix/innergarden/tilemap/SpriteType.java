package com.bratatix.innergarden.tilemap;

/** A variant picker for Sprites, associated with a name and a mask. */
final class SpriteType extends WeightedVariants
{
  /**
   * Set within the package by SpriteTypeBuilder.setMask. It stays null when the sprite has no
   * mask.
   */
  ImgSource mask;
  private String name;

  SpriteType(String name)
  {
    this.name = name;
  }

  final ImgSource getMask() {
    return mask;
  }

  final String getName() {
    return name;
  }
  
  public final String toString() {
    String s = "";
    s += "SpriteType selection mask " + mask + "\n";
    s += super.toString();
    return s;
  }
}
