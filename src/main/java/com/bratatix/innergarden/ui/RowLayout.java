/*
 * Lays out the linked nodes in a row: the first pass sums widths and keeps the tallest height in a
 * GroupLayout, the second places nodes left to right and aligns each vertically by its level.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.GraphicsUtils;

final class RowLayout extends NodeLinker
{
  final Bounds build()
  {
    GroupLayout group = new GroupLayout();
    for (LinkedNode node = this.head; node != null; node = node.next)
    {
      group.width += node.item.width;
      group.height = GraphicsUtils.max(group.height, node.item.height);
      group.children.add(node.item);
    }
    LinkedNode node = this.head;
    int offsetX = 0;
    for (; node != null; node = node.next)
    {
      node.item.setX(offsetX);
      // level: 0 = top, 1 = centred, 2 = bottom
      switch (node.level)
      {
      case 0:
        node.item.setY(0);
        break;
      case 1:
        // A row 40 high and a node 10 high give y 15.
        node.item.setY((group.height - node.item.height) / 2);
        break;
      case 2:
        node.item.setY(group.height - node.item.height);
        break;
      // Any other level leaves the node's y as it was.
      default:
        break;
      }
      offsetX += node.item.width;
    }
    return group;
  }
}
