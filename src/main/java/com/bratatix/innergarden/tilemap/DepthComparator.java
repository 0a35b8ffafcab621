package com.bratatix.innergarden.tilemap;

import java.util.Comparator;

/** Compares two SpriteInstances by depth, falling back to comparing the
    instance IDs if the comparison ends up draw. */
public final class DepthComparator implements Comparator {
  /**
   * Ordering is smaller drawY first, then smaller x, then smaller instanceId. It returns 0 only for equal instanceIds.
   */
  public final int compare(Object objA, Object objB) {
    SpriteInstance a = (SpriteInstance)objA;
    SpriteInstance b = (SpriteInstance)objB;

    boolean isAbove;

    if (a.drawY < b.drawY)
    {
      // A is drawn behind b, so it is above.
      isAbove = true;
    }
    else if (a.drawY > b.drawY)
    {
      // A is drawn in front of b, so it is below.
      isAbove = false;
    }
    else if (a.x < b.x)
    {
      // Same drawY, A has smaller x, so it is drawn behind b.
      isAbove = true;
    }
    else if (a.x > b.x)
    {
      // Same drawY, A has greater x, so it is drawn in front of b.
      isAbove = false;
    }
    else
    {
      // Draw the same: use consistent ID comparison, to minimize confusion.
      if (a.instanceId == b.instanceId)
        return 0;
      isAbove = a.instanceId < b.instanceId;
    }

    // -1 sorts a earlier, so a is drawn first, behind b.
    return isAbove ? -1 : 1;
  }
}
