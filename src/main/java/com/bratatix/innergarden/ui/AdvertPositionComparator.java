/*
 * Orders StringIntPair entries by count, smallest first, so the sprite browser can scan an
 * advert's variants from the narrowest upward.
 */
package com.bratatix.innergarden.ui;

import java.util.Comparator;

final class AdvertPositionComparator implements Comparator {
  final SpriteBrowserLayoutFactory owner;

  AdvertPositionComparator(SpriteBrowserLayoutFactory owner) {
    this.owner = owner;
  }

  @Override
  public final int compare(Object left, Object right) {
    StringIntPair first = (StringIntPair) left;
    StringIntPair second = (StringIntPair) right;
    int firstCount = first.count;
    int secondCount = second.count;
    int comparison;
    // Comparing instead of subtracting keeps far-apart counts, such as Integer.MIN_VALUE and 1,
    // from overflowing; counts 480 and 720 give -1.
    if (firstCount < secondCount) {
      comparison = -1;
    }
    else if (firstCount == secondCount) {
      comparison = 0;
    }
    else {
      comparison = 1;
    }
    return comparison;
  }
}
