/*
 * Stores tile ids only for occupied cells, in a TreeMap from Point to Integer ordered by a
 * PairComparator, so a cell without an entry reads as id 0. set keeps that rule by deleting the
 * entry on id 0. copy and clone build a new map holding the same entries. toXml writes each
 * non-zero entry as a Tile element inside TileIds/Partial, in key order.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.PairComparator;
import android.graphics.Point;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlSerializer;

/** A sparse TileId map, i.e. a map we use for tile layers that
    only make use of a "few" tiles.
*/
final class SparseTileMap implements Placeable {
  TreeMap tiles;
  /** Creates a sparse TileId map. */
  SparseTileMap() {
    // Lookups build a new Point each time and rely on this comparator to match it with the stored
    // key.
    tiles = new TreeMap(new PairComparator());
  }

  @Override
  public final Placeable copy() {
    return copyOf();
  }

  @Override
  public final Object clone() {
    return copyOf();
  }

  @Override
  public final int sample(int x, int y) {
    Object t = tiles.get(new Point(x, y));
    if (t!=null) {
      return((Integer)t).intValue();
    }
    return 0; // no tile
  }

  @Override
  public final void set(int x, int y, int id) {
    Point p = new Point(x, y);
    // For example set(2,3,0) removes any entry, and sample(2,3) then returns 0.
    if (id==0) {
      tiles.remove(p);
    }
    else {
      tiles.put(p, id);
    }
  }

  @Override
  public final boolean isEmpty() {
    return tiles.size() == 0;
  }

  private SparseTileMap copyOf(){
    SparseTileMap copy = new SparseTileMap();
    Set entries = tiles.entrySet();
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      copy.tiles.put(me.getKey(), me.getValue());
    }
    return copy;
  }

  @Override
  public final String toString() {
    return "    (Sparse) Tiles:\n" + tiles + "\n";
  }

  @Override
  public final void toXml(XmlSerializer ser) throws IOException {
    ser.startTag(null, "TileIds");
    ser.startTag(null, "Partial");
    Set entries = tiles.entrySet();
    Iterator it = entries.iterator();
    while(it.hasNext()){
      Map.Entry entry = (Map.Entry)it.next();
      // SparseTileMapBuilder.put skips set's zero check, so a 0 can be stored; such entries are
      // left out here.
      if(((Integer)entry.getValue()).intValue() != 0){
        ser.startTag(null, "Tile");
        ser.attribute(null, "x", "" + ((Point)entry.getKey()).x);
        ser.attribute(null, "y", "" + ((Point)entry.getKey()).y);
        ser.attribute(null, "id", "" + entry.getValue());
        ser.endTag(null, "Tile");
      }
    }
    ser.endTag(null, "Partial");
    ser.endTag(null, "TileIds");
  }
}
