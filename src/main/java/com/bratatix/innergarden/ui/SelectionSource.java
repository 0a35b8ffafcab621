/*
 * Supplies snapping motion for a selection, optionally for a given index, and reports whether the
 * selection is locked.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.util.motion.Flingable;

public interface SelectionSource {
    Flingable createSnapper();

    Flingable createSnapper(int index);

    boolean isLocked();
}
