/*
 * Walks a tileset's type slots in index order, skipping empty ones. Call seekNext, read the
 * current slot through the getters while it returns true, then call next to step past that slot.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.RectF;

public final class TileIterator {
    final Tileset tileset;
    private int index;
    private final int count;

    public TileIterator(Tileset t) {
        this.tileset = t;
        this.index = 0;
        // The slot count is captured once, so the walk covers the slots as they were at
        // construction.
        this.count = t.slots.getSize();
    }

    /*
     * Advance the iterator to the next non-empty tile type slot.
     */
    public final boolean seekNext() {
        while (this.index < this.count &&
                this.tileset.slots.getTile(this.index) == null)
            ++this.index;
        return this.index < this.count;
    }

    public final void next() {
        ++this.index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getVariantName() {
        TileType ts = this.tileset.slots.getTile(this.index);
        ImgSource iv = ts.getVariant();
        return (iv == null) ? null : iv.getFile();
    }

    /**
     * Returns null when the type has no image. For example, x 16, y 32, width 64 and height 32
     * give the rect (16, 32, 80, 64).
     */
    public final RectF getBounds() {
        TileType ts = this.tileset.slots.getTile(this.index);
        ImgSource iv = ts.getVariant();
        if (iv == null)
            return null;
        float x = iv.getX();
        float y = iv.getY();
        return new RectF(
                x,
                y,
                iv.getWidth() + x,
                iv.getHeight() + y
        );
    }

    public final String getSource() {
        TileType ts = this.tileset.slots.getTile(this.index);
        return ts.getSource();
    }
}
