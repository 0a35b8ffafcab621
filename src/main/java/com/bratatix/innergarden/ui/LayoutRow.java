package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.GraphicsUtils;

/**
 * Layout that stacks its linked items vertically.
 */
final class LayoutRow extends NodeLinker {

    /**
     * Stacks the items top to bottom and aligns each one horizontally
     * (centred, left or right) within the width of the widest item.
     *
     * @return the layout holding the combined size and the items
     */
    final Bounds buildLayout() {
        GroupLayout gl = new GroupLayout();

        // The first pass finds the widest item and the total height, because alignment needs the
        // final maximum width.
        for (LinkedNode r = head; r != null; r = r.next) {

            gl.width = GraphicsUtils.max(gl.width, r.item.width);
            gl.height += r.item.height;
            gl.children.add(r.item);
        }

        int accumulatedHeight = 0;
        LinkedNode r = head;
        for (; r != null; r = r.next) {
            // y is relative to the layout top, and each item starts where the previous one ended.
            r.item.setY(accumulatedHeight);

            int i = r.level;

            // Level 1 centres, 3 left-aligns and 4 right-aligns. Any other level leaves x as it
            // was.
            switch (i) {
                case 1:
                {

                    // Integer division: with max width 101 and item width 50, x is 25.
                    r.item.setX((gl.width - r.item.width) / 2);
                    break;
                }

                case 3:
                {

                    r.item.setX(0);
                    break;
                }

                case 4:
                {

                    r.item.setX(gl.width - r.item.width);
                }

            }

            accumulatedHeight += r.item.height;
        }

        return gl;
    }
}
