/*
 * Contract shared by the single-axis and dual-axis animators. Position and velocity arrays are
 * indexed 0 for x and 1 for y.
 */
package com.bratatix.innergarden.util.motion;

import android.graphics.RectF;

public interface Flingable {
    void setBounds(RectF bounds);

    void start(float[] positions, float[] velocities);

    boolean isAnimating();

    void setListener(MotionListener listener);

    float[] getVelocities();
}
