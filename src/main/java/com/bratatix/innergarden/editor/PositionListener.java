/*
 * Receives a pair of float coordinates through onPosition.
 */
package com.bratatix.innergarden.editor;

public interface PositionListener {
    void onPosition(float f, float f1);
}
