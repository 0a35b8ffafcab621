/*
 * Base for widgets with a fixed Rect, where the first two constructor arguments are left and top
 * and the last two are added to them as width and height.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

abstract class BaseWidget implements Widget {
    protected Rect bounds;

    protected BaseWidget(int width, int height, int startX, int startY) {
        this.bounds = new Rect(width, height, startX + width, startY + height);
    }

    @Override
    public Rect getBounds() {
        return this.bounds;
    }
}
