package com.bratatix.innergarden.editor;

/**
 * One pointer event kept for later replay: type 0 DOWN, 1 UP, 2 MOVE.
 */
final class QueuedEvent {
    final int type;
    final int pointerId;
    final float x;
    final float y;
    final long time;

    QueuedEvent(int type, int pointerId, float x, float y, long time) {
        this.type = type;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
