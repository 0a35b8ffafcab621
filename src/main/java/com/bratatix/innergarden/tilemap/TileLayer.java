package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.GraphicsUtils;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/** A collection of tiles making up a map layer. */
public final class TileLayer implements TileGeometry {
  /** Tile IDs. */
  Placeable tiles;
  /** Variants, or null. */
  TileVariantLayer variants;

  /** Creates a new layer. */
  /*
      * For internal use only. Use TileLayerBuilder if you want to construct
      * a TileLayer object yourself.
      */
  TileLayer(int x, int y, int width, int height, int tx, int ty, byte ignored) {
    this(x, y, width, height, tx, ty);
  }
  /*
      * For internal use only. Use TileLayerBuilder if you want to construct
      * a TileLayer object yourself.
      */
  TileLayer(String tilesetName, int x, int y, int width, int height,
            int tx, int ty, byte ignored) {
    this(tilesetName, x, y, width, height, tx, ty);
  }
  private TileLayer(String tilesetName, int x, int y, int width, int height,
                    int tx, int ty) {
    this(x, y, width, height, tx, ty, new NamedTilesetSource(tilesetName));
  }
  private TileLayer(int x, int y, int width, int height, int tx, int ty) {
    this(x, y, width, height, tx, ty, new BaseTileSource());
  }
  /**
   * Edits start outside a transaction. A setTile call before beginEdit still changes the tile,
   * but it is logged and not recorded.
   */
  private TileLayer(int x, int y, int width, int height, int tx, int ty, TilesetProvider tilesets){
    originX = x;
    originY = y;
    this.width = width;
    this.height = height;
    tilesetRef = tilesets;
    // tx and ty are the tileset width and height that TileLayerBuilder reads.
    geometry = new SubdividedGrid(width, height, tx, ty);
    pendingEdits = new ArrayList();
    committedEdits = new ArrayList();
    inEditTransaction = false;
  }

  /** TileGeometry implementation. */
  @Override
  public final int getWidth() {
    return geometry.getSubWidth();
  }
  /** TileGeometry implementation. */
  @Override
  public final int getHeight() {
    return geometry.getSubHeight();
  }
  /** Layer width. */
  public final int getColumnCount() {
    return width;
  }
  /** Layer height. */
  public final int getRowCount() {
    return height;
  }
  /** Layer origin X. */
  public final int getOriginX() {
    return originX;
  }
  /** Layer origin Y. */
  public final int getOriginY() {
    return originY;
  }

  /** True means that this layer has a sparse tile map. */
  public final boolean isSparse(){
    return tiles instanceof SparseTileMap;
  }
  /** Returns the tile index of the given tile. */
  private int tileAtUnchecked(int x, int y) {
    return tiles.sample(x, y);
  }
  /** Returns the variant index of the given tile. */
  private int variantAt(int x, int y) {
    // With no holder every cell reads as variant 0.
    return variants==null ? 0 : variants.getIndex(x, y);
  }
  /** Returns a copy of the tile map. */
  public final Placeable copyTiles() {
    return tiles.copy();
  }
  /** Returns a copy of the variants map. */
  public final TileVariantLayer getVariants() {
    // Creates the holder as a side effect. A layer without variants has one after this call.
    if (variants==null) ensureVariants();
    return variants.copy();
  }

  //--- Variants handling
  /** Creates the "variants" holder. */
  private void ensureVariants(){
    TileVariantsHolder holder = new TileVariantsHolder(width, height);
    holder.fillTiles();
    variants = holder.getVariants();
  }

  /** Sets the tile index of the given tile. Returns true if the tile
      was actually changed, false otherwise. */
  public final boolean setTile(Point p, int id, int variant){
    // The low bound is originX/originY and the high bound is width/height, the same test that
    // tileAt and variantAt use.
    boolean availableToChange = p.x>=originX && p.x<width
        && p.y>=originY && p.y<height;
    if (!availableToChange) return false;

    // If the stored id and variant are repeated, no edit is recorded and the method returns false.
    boolean changed = (tileAtUnchecked(p.x, p.y) != id)
        || (variantAt(p.x, p.y) != variant);
    if (!changed) return false;

    tiles.set(p.x, p.y, id);
    /* The variants holder is only created for variants above 1. */
    if (variants==null && variant > 1)
      ensureVariants();
    if (variants!=null)
      variants.setValue(p.x, p.y, variant);

    // Inside a transaction at most one pending edit per position is kept, and the latest id and
    // variant win.
    if(inEditTransaction){
      /*
                * If we already have a pending edit for this position, replace
                * the pending edit with the newer one. Else add the new
                * edit to our pending edits list.
                */
      boolean isEditPending = false;
      int editCount = pendingEdits.size();
      int pendingEditIndexForTile = -1;
      for(int i = 0; i < editCount && !isEditPending; i++){
        CellEntry currentEdit = (CellEntry)pendingEdits.get(i);
        isEditPending = currentEdit.point.equals(p);
        if(isEditPending) pendingEditIndexForTile = i;
      }
      if (isEditPending) {
        CellEntry pendingEdit = (CellEntry)pendingEdits.get(pendingEditIndexForTile);
        pendingEdit.tile = id;
        pendingEdit.variant = variant;
      } else {
        pendingEdits.add(new CellEntry (p, id, variant));
      }
    } else {
      // Outside a transaction the tile is still changed, but commitEdits will never see this edit.
      boolean loggingEnabled = LogFacade.isLoggable(8, 1);
      if(loggingEnabled){
        LogFacade.log(8, 1,
            "setTile(): layer edited outside of edit transaction "+
                "- not legal anymore, callstack follows:");
      }
      GraphicsUtils.logStackTrace(8);
    }

    return true;
  }

  //---------------------------------------------------------------------------
  //--- Edit transactions
  /** Begin an edit transaction. */
  public final void beginEdit(){
    inEditTransaction = true;
  }

  /** End the edit transaction. */
  public final void endEdit(){
    inEditTransaction = false;
    /* Add all edits done since the last endEdit */
    GraphicsUtils.addAllFrom(committedEdits, pendingEdits);
    pendingEdits.clear();

    /* Remove earlier edits that a later edit of the same position replaces */
    int editCount = committedEdits.size();
    // Keeps only the last edit per position and preserves order: edits at A, B, A leave B, A.
    // After a removal, i steps back so the shifted element is checked.
    for(int i = 0; i < editCount; i++){
      CellEntry currentEdit = (CellEntry)committedEdits.get(i);
      boolean redundantEditFound = false;
      int otherEditsCount = committedEdits.size();
      for(int j = i + 1; j < otherEditsCount && !redundantEditFound; j++){
        CellEntry otherEdit = (CellEntry)committedEdits.get(j);
        redundantEditFound = currentEdit.point.equals(otherEdit.point);
      }
      if(redundantEditFound){
        committedEdits.remove(i);
        editCount--;
        i--;
      }
    }
  }

  /** Moves the committed edits into the given list. */
  public final void commitEdits(List copyTarget) {
    // Appends to copyTarget and then empties this layer's list. A second call with no new edits
    // adds nothing.
    GraphicsUtils.addAllFrom(copyTarget, committedEdits);
    committedEdits.clear();
  }

  //---------------------------------------------------------------------------
  //--- Tile access
  /** Returns the tile index for the given tile, or 0 if the coordinate
      is out of the current layer bounds. */
  public final int tileAt(int x, int y) {
    boolean contains = x>=originX && x<width && y>=originY && y<height;
    if (contains)
      return tileAtUnchecked(x, y);
    return 0;
  }
  /** Returns the tile index for the given tile, or 0 if the coordinate
      is out of the current layer bounds. */
  public final int tileAt(Point p) {
    return tileAt(p.x, p.y);
  }

  /** Returns the variant index for the given tile, or 0 if the coordinate
      is out of the current layer bounds or no variant is used for
      that tile. */
  public final int variantAt(Point p){
    int x = p.x, y = p.y;
    boolean contains = x>=originX && x<width && y>=originY && y<height;
    if (contains)
      return variantAt(x, y);
    return 0;
  }

  /** TileGeometry implementation. */
  @Override
  public final Point tileToScreen(int mx, int my) {
    return geometry.toTileCoord(mx, my);
  }

  //---------------------------------------------------------------------------
  public final boolean isEmpty() {
    return tiles.isEmpty();
  }

  //--- Tilesets
  /** Returns the tileset used for the given tile value. */
  public final Tileset tilesetAt(int tileId){
    return tilesetRef.getTileset(tileId);
  }

  /** Returns the name of the tileset used only. Returns null if multiple
      tilesets are used within a single layer. */
  public final String getTilesetName(){
    return tilesetRef.getName();
  }

  /**
   * Counts tiles.
   * @param tf controls which tiles should be counted.
   * @param counter Passed to counter.increment(index) when a tile
   * with that index is accepted by tf.
   */
  public final void forEachTile(TileCounter counter, TileFilter tf) {
    // Visits every cell row by row from (0,0) and ignores the origin. tf receives id 0 for empty
    // cells.
    for (int y=0; y<height; y++)
      for (int x=0; x<width; x++) {
        int tile = tiles.sample(x, y);
        if (tf.accept(x, y, tile))
          counter.increment(tile);
      }
  }

  //--- Debug
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    String tsetName = getTilesetName();
    if (tsetName!=null)
      tsetName = "tileset="+tsetName;
    else
      tsetName = "multiple tilesets";
    sb.append("Layer: ").append(tsetName).append("\n");
    sb.append(tiles);
    // A null variants map appends the text null.
    sb.append(variants);
    return sb.toString();
  }

  //---------------------------------------------------------------------------
  //--- Interface to TileMap
  /** Writes an XML representation of this layer. */
  public final void writeXml(XmlSerializer ser) throws IOException {
    writeXml(ser, null);
  }
  public final void writeXml(XmlSerializer ser, TransitionOverlayLayer opl)
      throws IOException {
    ser.startTag(null, "TiledLayer");
    String tsetName = getTilesetName();
    // The tileset attribute is written only when getTilesetName returns a single name.
    if (tsetName!=null)
      ser.attribute(null, "tileset", tsetName);
    // Child order is fixed: tiles, then variants, then the optional overlay.
    tiles.toXml(ser);
    if (variants!=null)
      variants.write(ser);
    /* Optional overlay layer */
    if (opl!=null) opl.writeXml(ser);
    ser.endTag(null, "TiledLayer");
  }

  //---------------------------------------------------------------------------
  /** Fields. */
  private int originX, originY;
  int width, height;
  private TilesetProvider tilesetRef;
  private SubdividedGrid geometry;

  private List pendingEdits, committedEdits;
  private boolean inEditTransaction;

  /**
   * Create a new tile layer filled with the given default tile.
   * If default==0, no variants holder is created.
   */
  public static TileLayer create(String tilesetPackName,
                                 int cols, int rows, int defaultTile){
    // The new layer starts at origin 0,0.
    TileLayerBuilder layerBuilder = new TileLayerBuilder(tilesetPackName, 0, 0,
        cols, rows);
    TileLayer tl = layerBuilder.getLayer();

    TileIdLayerHolder holder = new TileIdLayerHolder(tl.width, tl.height);
    holder.setDefault(defaultTile);
    tl.tiles = holder.getLayer();

    // Each cell gets the variant count of the default tile's tileset, found through the tile's
    // local index. A default of 0 creates no variants map.
    if (defaultTile!=0) {
      ArtsetCache artsetCache = ArtRegistry.getInstance().tileArtsets;
      int local = artsetCache.localIndex(defaultTile);
      Tileset tileset = (Tileset)artsetCache.entryAt(defaultTile);
      tl.variants = new TileVariantsHolder(tl.width, tl.height).getVariants();
      for (int y=0; y<tl.height; y++)
        for (int x=0; x<tl.width; x++)
          tl.variants.setValue(x, y, tileset.getTileVariantCount(local));
    }

    return tl;
  }
}
