package com.bratatix.innergarden.tilemap;

/** Returns sprite sets according to a Spriteset name. */
final class NamedSpriteSource implements SpritesetProvider {
  private String name;

  public NamedSpriteSource(String name){
    this.name = name;
  }

  @Override
  public final Spriteset getSprite(int spriteIndex) {
    // spriteIndex is ignored. Every index yields the same spriteset, looked up by name in
    // spriteArtsets.
    ArtsetCache artsetCache = ArtRegistry.getInstance().spriteArtsets;
    return (Spriteset)artsetCache.getLoadedArt(name);
  }

  @Override
  public final String getName() {
    return name;
  }
}
