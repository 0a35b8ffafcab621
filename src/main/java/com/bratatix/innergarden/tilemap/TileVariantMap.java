/*
 * Keeps tile variant indices in a TreeMap from Point to Integer ordered by a PairComparator; a
 * cell without an entry reads as variant 0. setValue deletes the entry on 0, and copy and clone
 * return a new map with the same entries. write emits each stored entry as a Tile element with a
 * variant attribute inside TileVariantsList/Partial, in key order.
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

/** A sparse TileVariants map, i.e. a map we use for variant layers. */
final class TileVariantMap implements TileVariantLayer {
  // Map (Point:Integer)
  TreeMap variants;

  /** Create a new compressed variants map. */
  TileVariantMap() {
    variants = new TreeMap(new PairComparator());
  }

  @Override
  public final TileVariantLayer copy() {
    return copyOf();
  }

  @Override
  public final Object clone() {
    return copyOf();
  }

  @Override
  public final int getIndex(int x, int y) {
    Object t = variants.get(new Point(x, y));
    if (t!=null) {
      return((Integer)t).intValue();
    }
    return 0; // no tile
  }

  @Override
  public final void setValue(int x, int y, int id) {
    Point p = new Point(x, y);
    // For example setValue(4,1,0) removes the cell, and getIndex(4,1) then returns 0.
    if (id==0) {
      variants.remove(p);
    }
    else {
      variants.put(p, id);
    }
  }

  private TileVariantMap copyOf(){
    TileVariantMap copy = new TileVariantMap();
    Set entries = variants.entrySet();
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      copy.variants.put(me.getKey(), me.getValue());
    }
    return copy;
  }

  @Override
  public final String toString() {
    return "    Variants:\n" + variants + "\n";
  }

  @Override
  public final void write(XmlSerializer ser) throws IOException {
    ser.startTag(null, "TileVariantsList");
    ser.startTag(null, "Partial");
    Set entries = variants.entrySet();
    Iterator it = entries.iterator();
    while(it.hasNext()){
      Map.Entry entry = (Map.Entry)it.next();
      // No zero check is made here, so a 0 stored through TileVariantMapBuilder.put is written
      // too.
      ser.startTag(null, "Tile");
      ser.attribute(null, "x", "" + ((Point)entry.getKey()).x);
      ser.attribute(null, "y", "" + ((Point)entry.getKey()).y);
      ser.attribute(null, "variant", "" + entry.getValue());
      ser.endTag(null, "Tile");
    }
    ser.endTag(null, "Partial");
    ser.endTag(null, "TileVariantsList");
  }
}
