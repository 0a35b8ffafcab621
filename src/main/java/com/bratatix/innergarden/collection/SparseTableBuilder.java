/*
 * Works like EntryTableBuilder but for card entries: build returns null when nothing was added,
 * otherwise an array of largest index plus one with gaps null, reusing one table object.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.util.GraphicsUtils;

import java.util.Arrays;
import java.util.TreeMap;

final class SparseTableBuilder {
  private TreeMap pending = new TreeMap();
  private CardEntries table = new CardEntries();

  final void add(int i, CardEntry e) {
    pending.put(i, e);
  }

  public final CardEntries build() {
    if (pending.isEmpty()) {
      return null;
    }
    int i = ((Integer) pending.lastKey());
    table.entries = new CardEntry[i + 1];
    Arrays.fill(table.entries, null);
    GraphicsUtils.copyMapToArray(table.entries, pending);
    return table;
  }
}
