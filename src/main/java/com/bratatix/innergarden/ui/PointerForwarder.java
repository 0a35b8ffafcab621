/*
 * A touch listener that passes each event to the drag body's move handling and returns that
 * handler's result.
 */
package com.bratatix.innergarden.ui;

final class PointerForwarder implements TouchListener {
    final ConstrainedDragBody pointerForwarder;
    final DragState dragState;

    PointerForwarder(ConstrainedDragBody pointerForwarder, DragState dragState) {
        this.pointerForwarder = pointerForwarder;
        this.dragState = dragState;
    }

    @Override
    public final boolean handle(int pointerId, float x, float y, long timestamp) {
        return this.pointerForwarder.onPointerMove(pointerId, x, y, timestamp);
    }
}
