/*
 * A callback that receives the scale ZoomController settles on after clamping and snapping.
 */
package com.bratatix.innergarden.layers;

public interface ZoomListener {
    void onZoomChanged(float f);
}
