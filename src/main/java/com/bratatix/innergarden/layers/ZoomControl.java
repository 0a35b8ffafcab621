/*
 * A contract for reading and changing a zoom scale around a pivot, converting coordinates to
 * screen space and notifying zoom listeners.
 */
package com.bratatix.innergarden.layers;

public interface ZoomControl {
    float getZoom();

    float clampZoom(float f);

    void zoomAt(float f, float f2, float f3);

    void addZoomListener(ZoomListener zoomListener);

    float getScale();

    void removeZoomListener(ZoomListener zoomListener);

    float scaleBy(float f);

    float toScreenX(float f);

    float toScreenY(float f);
}
