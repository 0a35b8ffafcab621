/*
 * Bounds box that carries its children along: setX, setY and offset move the box and shift every
 * child by the same delta.
 */
package com.bratatix.innergarden.ui;

import java.util.ArrayList;
import java.util.List;

final class GroupLayout extends Bounds
{
  /**
   * Each element must be a Bounds, since offset casts it.
   */
  public List children;

  public GroupLayout()
  {
    super(0, 0, 0, 0);
    this.children = new ArrayList<>();
  }

  @Override
  public final void setX(int x)
  {
    // Turns an absolute x into a delta, e.g. moving from 10 to 30 gives offset(20, 0).
    offset(x - this.x, 0);
  }

  @Override
  public final void setY(int y)
  {
    offset(0, y - this.y);
  }

  @Override
  public final void offset(int dx, int dy)
  {
    super.offset(dx, dy);
    int count = this.children.size();
    for (int i = 0; i < count; i++)
      ((Bounds)this.children.get(i)).offset(dx, dy);
  }
}
