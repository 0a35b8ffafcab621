/*
 * Wraps a single ImgSource and writes its package fields directly. getSource returns that same
 * live instance, so any setter called afterwards still changes it.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.Point;

public final class ImgSourceBuilder {
    private ImgSource source;

    public ImgSourceBuilder(String str) {
        this.source = new ImgSource(str, (byte) 0);
    }

    public final void setOffset(int i, int i2) {
        this.source.x = i;
        this.source.y = i2;
    }

    public final void setSize(int i, int i2) {
        this.source.width = i;
        this.source.height = i2;
    }

    public final void setAnchor(int i, int i2) {
        this.source.anchor = new Point(i, i2);
    }

    public final ImgSource getSource() {
        return this.source;
    }
}
