package com.bratatix.innergarden.tilemap;

/** Used to test whether a sprite matches some criteria. */
public interface SpriteFilter {
  /**
   * Used by findSprite and forEachSprite. Returning true selects the sprite.
   */
  boolean accept(SpriteInstance sprite);
}
