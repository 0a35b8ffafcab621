/*
 * A mutable integer box stored as an origin plus a size, with helpers to move it and to turn it
 * into an offset Rect.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final int getY() {
        return this.y;
    }

    public final int getRight() {
        return this.x + this.width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void offset(int dx, int dy) {
        this.x += dx;
        this.y += dy;
    }

    /**
     * Shifts the box by (x, y); e.g. box (2, 3, 10, 4) with (1, 1) gives Rect(3, 4, 13, 8).
     */
    public final Rect toRect(int x, int y) {
        return new Rect(this.x + x, this.y + y, getRight() + x, this.y + this.height + y);
    }
}
