/*
 * Orders string keys with "japanese" ahead of every other key and the rest in reverse natural
 * order; the sprite browser orders its advert map with it.
 */
package com.bratatix.innergarden.ui;

import java.util.Comparator;

final class JapaneseFirstComparator implements Comparator {
  final SpriteBrowserLayoutFactory owner;

  JapaneseFirstComparator(SpriteBrowserLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final int compare(Object left, Object right) {
    String first = (String) left;
    String second = (String) right;
    String japanese = "japanese";
    boolean isFirstJapanese = first.equals(japanese);
    if (isFirstJapanese) {
      return -1;
    }
    boolean isSecondJapanese = second.equals(japanese);
    if (isSecondJapanese) {
      return 1;
    }
    int result = first.compareTo(second);
    // Negating compareTo reverses the order: keys "a", "b" and "japanese" sort as "japanese", "b",
    // "a".
    result = -result;
    return result;
  }
}
