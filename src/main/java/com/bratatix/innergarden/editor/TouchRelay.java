/*
 * Passes a point and a value to the overlay's updateTransitions along with the layer id, which
 * setLayerId can change later.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.TransitionOverlayLayer;
import android.graphics.Point;

public final class TouchRelay {
    private int layerId;

    private TransitionOverlayLayer target;

    public TouchRelay(TransitionOverlayLayer transitionoverlaylayer, int i) {
        target = transitionoverlaylayer;
        layerId = i;
    }

    public final void setLayerId(int i) {
        layerId = i;
    }

    public final void send(Point point, int i) {
        // A null point is dropped.
        if (point != null) {
            target.updateTransitions(point, i, layerId);
        }
    }
}
