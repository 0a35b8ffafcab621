/*
 * Passes each reported position to the transform's moveTo, scaled by 4 on both axes; for example,
 * (2, -1.5) becomes (8, -6).
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.editor.PositionListener;

public final class TransformMover implements PositionListener {
    final Transform transform;

    public TransformMover(Transform transform2) {
        this.transform = transform2;
    }

    @Override
    public final void onPosition(float f, float f2) {
        this.transform.moveTo(f * 4.0f, 4.0f * f2);
    }
}
