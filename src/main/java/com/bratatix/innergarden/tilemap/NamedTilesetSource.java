package com.bratatix.innergarden.tilemap;

/** Returns tilesets according to a Tileset name. */
final class NamedTilesetSource implements TilesetProvider {
  private String name;

  public NamedTilesetSource(String name){
    this.name = name;
  }

  @Override
  public final Tileset getTileset(int tileId) {
    // tileId is ignored. Every tile maps to the single named tileset in tileArtsets.
    return (Tileset)ArtRegistry.getInstance().tileArtsets.getLoadedArt(name);
  }

  @Override
  public final String getName() {
    return name;
  }
}
