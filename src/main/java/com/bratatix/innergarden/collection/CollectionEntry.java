/*
 * Pairs a name with an image source; the name is fixed at construction and the source is set
 * afterwards by CollectionEntryBuilder.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ImgSource;

final class CollectionEntry {
  ImgSource source;
  private String name;

  CollectionEntry(String s, byte b) {
    this(s);
  }

  private CollectionEntry(String n) {
    this.name = n;
  }

  final String getName() {
    return this.name;
  }

  final ImgSource getSource() {
    return this.source;
  }
}
