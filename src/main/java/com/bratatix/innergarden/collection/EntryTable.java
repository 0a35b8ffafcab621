/*
 * Array of collection entries; get returns null past the end.
 */
package com.bratatix.innergarden.collection;

final class EntryTable {
  CollectionEntry[] entries;

  final CollectionEntry get(int i) {
    return i >= this.entries.length ? null : this.entries[i];
  }
}
