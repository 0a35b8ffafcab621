/*
 * Creates a CollectionEntry from a name, lets setSource fill in its image source, and returns that
 * same entry from build.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ImgSource;

final class CollectionEntryBuilder {
  private CollectionEntry entry;

  CollectionEntryBuilder(String n) {
    this.entry = new CollectionEntry(n, (byte) 0);
  }

  final void setSource(ImgSource is) {
    this.entry.source = is;
  }

  final CollectionEntry build() {
    return this.entry;
  }
}
