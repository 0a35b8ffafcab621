package com.bratatix.innergarden.tilemap;

/**
 * Looks up the spriteset that owns a global hash. getName returns the provider's name.
 */
interface SpritesetProvider {
  /** @return spriteset owning a globalHash if found, or null
   */
  Spriteset getSprite(int globalHash);

  String getName();
}
