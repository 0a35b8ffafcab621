/*
 * Forwards each zoom change to OpController.setScale, which stores its reciprocal for scaling
 * touch coordinates.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.layers.ZoomListener;

final class ZoomAdapter implements ZoomListener {
    final OpController owner;

    ZoomAdapter(OpController simpleopcontroller) {
        owner = simpleopcontroller;
    }

    @Override
    public final void onZoomChanged(float f) {
        owner.setScale(f);
    }
}
