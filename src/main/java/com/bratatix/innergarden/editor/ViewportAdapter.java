/*
 * Forwards each position change to the owning OpController's setPosition, which stores the negated
 * vector as the viewport offset for touch coordinates.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.layers.TransformListener;
import com.bratatix.innergarden.util.Vector2;

final class ViewportAdapter implements TransformListener {
    final OpController owner;

    ViewportAdapter(OpController simpleopcontroller) {
        owner = simpleopcontroller;
    }

    @Override
    public final void onPositionChanged(Vector2 vector2) {
        owner.setPosition(vector2);
    }
}
