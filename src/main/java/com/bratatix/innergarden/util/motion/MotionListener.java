/*
 * Receiver of animated values; the frame callbacks call onValue, onAxisValue and onAxisValues.
 */
package com.bratatix.innergarden.util.motion;

public interface MotionListener {
    void onValue(float value);

    float getValue();

    void onValues(float x, float y);

    void onAxisValue(float value);

    void onAxisValues(float x, float y);
}
