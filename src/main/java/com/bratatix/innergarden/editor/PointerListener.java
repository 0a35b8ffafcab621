/*
 * Receives pointer down, move and up events, each returning a boolean result.
 */
package com.bratatix.innergarden.editor;

public interface PointerListener {
    boolean onDown(int i, float f, float f1, long l);

    boolean onMove(int i, float f, float f1, long l);

    boolean onUp(int i, float f, float f1, long l);
}
