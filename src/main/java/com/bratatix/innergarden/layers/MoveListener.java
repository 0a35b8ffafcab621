/*
 * Forwards each gesture move's two values straight to the transform's moveTo; gesture start and
 * end do nothing.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.editor.TouchListener;

public final class MoveListener implements TouchListener {
    final Transform transform;

    public MoveListener(Transform transform2) {
        this.transform = transform2;
    }

    @Override
    public final void onGestureStart() {
    }

    @Override
    public final void onGestureMove(float f, float f2) {
        this.transform.moveTo(f, f2);
    }

    @Override
    public final void onGestureEnd() {
    }
}
