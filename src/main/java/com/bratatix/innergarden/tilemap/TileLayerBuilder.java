package com.bratatix.innergarden.tilemap;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/** Builds a TileLayer. */
public final class TileLayerBuilder{
  private TileLayer layer;

  /**
   * The tileset is resolved only for its tile size. The order is: loaded art by name; the first
   * artset for a null or empty name; the index from findTilesetIndex; the first artset when that
   * returns -1.
   */
  public TileLayerBuilder(String tilesetName, int x, int y, int width, int height){
    ArtsetCache artsetCache = ArtRegistry.getInstance().tileArtsets;
    Tileset tileset = null;
    if(tilesetName != null) tileset = (Tileset)artsetCache.getLoadedArt(tilesetName);
    if(tileset == null){
      /* Tileset pack not yet loaded. See if we can find it. */
      if(tilesetName == null || tilesetName.equals("")){
        /* No tileset specified. Take the first tileset. */
        tileset = (Tileset)artsetCache.getLoadedArt(artsetCache.firstArtsetName());
      } else {
        int tilesetIndex = findTilesetIndex(tilesetName);
        if(tilesetIndex == -1){
          /* Tileset index not found; go on with the first tileset. */
          tileset = (Tileset)artsetCache.getLoadedArt(artsetCache.firstArtsetName());
        } else {
          /* OK. We know where to find the tileset's tiles. */
          tileset = (Tileset)artsetCache.getOrLoadArt(tilesetIndex, tilesetName);
        }
      }
    }
    // Throws NullPointerException if no tileset was resolved.
    int tw = tileset.getWidth();
    int th = tileset.getHeight();

    // A requested name is kept even when the tile size came from the fallback tileset. A null or
    // empty name gives the default source.
    if(tilesetName != null && !tilesetName.equals("")){
      layer = new TileLayer (tilesetName, x, y, width, height, tw, th, (byte)0);
    } else {
      layer = new TileLayer (x, y, width, height, tw, th, (byte)0);
    }
  }

  public final void setTiles(Placeable tiles){
    layer.tiles = tiles;
  }

  public final void setVariants(TileVariantLayer variants){
    layer.variants = variants;
  }

  public final int getWidth(){
    return layer.width;
  }

  public final int getHeight(){
    return layer.height;
  }

  public final TileLayer getLayer(){
    return layer;
  }

  /**
   * Returns the same object as getLayer. No copy is made.
   */
  public final TileLayer getLayerRef(){
    return layer;
  }

  /**
   * Returns index of tileset with the given file name, or -1 if no
   * such tileset could be found.
   */
  public static int findTilesetIndex(String tileSetImageName){
    ArtsetCache artsetCache = ArtRegistry.getInstance().tileArtsets;
    /*
          * We can't directly query the art cache for the index, as we get
          * passed only the filename. We need to iterate over all registered
          * tileset packs and look for one that has the tiles we're looking
          * for.
          */
    Set entries = artsetCache.loadedNames();
    Iterator it = entries.iterator();
    while(it.hasNext()){
      String entry = (String)it.next();
      Tileset currentTileset = (Tileset)artsetCache.getLoadedArt(entry);
      // Throws NullPointerException if a loaded name has no tileset.
      TileIterator ti = new TileIterator(Objects.requireNonNull(currentTileset));
      while(ti.seekNext()){
        String currentTilesetImageName = ti.getSource ();
        if(currentTilesetImageName != null &&
            currentTilesetImageName.equals(tileSetImageName)){
          // Returns for the first tileset, in loadedNames order, that has a tile with this source
          // name.
          return currentTileset.getTileSize ();
        }
        ti.next();
      }
    }
    // We couldn't find a tileset that has the tile pack with the
    // specified file name. Return -1.
    return -1;
  }
}
