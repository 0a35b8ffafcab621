/*
 * Collects entries by index in a TreeMap and copies them into a dense array sized by the largest
 * index: keys 0, 2 and 5 give length 6 with slots 1, 3 and 4 null; no entries gives null.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.util.GraphicsUtils;

import java.util.Arrays;
import java.util.TreeMap;

final class EntryTableBuilder {
  private TreeMap pending = new TreeMap();
  private EntryTable table = new EntryTable();

  final void add(int i, CollectionEntry e) {
    this.pending.put(Integer.valueOf(i), e);
  }

  public final EntryTable build() {
    if (this.pending.isEmpty()) {
      return null;
    }
    int i = ((Integer) this.pending.lastKey()).intValue();
    this.table.entries = new CollectionEntry[(i + 1)];
    Arrays.fill(this.table.entries, null);
    GraphicsUtils.copyMapToArray(this.table.entries, this.pending);
    return this.table;
  }
}
