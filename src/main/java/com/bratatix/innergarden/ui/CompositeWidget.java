/*
 * Combines a primary widget with an optional secondary SizedLayer. Bounds, render collection and
 * reset go to the primary first and then to the secondary, so the secondary's nodes are added to
 * the list after the primary's.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import java.util.List;

final class CompositeWidget implements Widget {
    private Widget primary;
    private SizedLayer secondary;

    public CompositeWidget(Widget primary) {
        this.primary = primary;
    }

    public final void setSecondary(SizedLayer secondary) {
        this.secondary = secondary;
    }

    @Override
    public final Rect getBounds() {
        // The primary's bounds are copied so that the union doesn't modify the primary's own Rect;
        // this call needs a non-null primary.
        Rect rect = new Rect(this.primary.getBounds());
        if (this.secondary != null) {
            rect.union(this.secondary.getBounds());
        }
        return rect;
    }

    @Override
    public final void collect(List renderList) {
        if (this.primary != null) {
            this.primary.collect(renderList);
        }
        if (this.secondary != null) {
            this.secondary.collect(renderList);
        }
    }

    @Override
    public final void reset() {
        if (this.primary != null) {
            this.primary.reset();
        }
        if (this.secondary != null) {
            this.secondary.reset();
        }
    }
}
