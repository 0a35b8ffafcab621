package com.bratatix.innergarden.event;

/**
 * Bus type 6: a sprite moved from one position to another. State 1 is a live drag, state 0 a
 * move made by undo or redo.
 */
public final class SpriteDragEvent extends Event {
    public int state;
    public int spriteIndex;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    public SpriteDragEvent(int state, int spriteIndex, int fromX, int fromY, int toX, int toY) {
        super(6);
        this.state = state;
        this.spriteIndex = spriteIndex;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
