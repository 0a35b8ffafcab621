/*
 * A UI element that can give its bounds, add its render nodes to a list, and be reset.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import java.util.List;

public interface Widget {
    void reset();

    void collect(List renderList);

    Rect getBounds();
}
