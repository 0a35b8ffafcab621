/*
 * Adds zoom limits, a pivot position and listeners on top of FixedScale. zoomAt stores the pivot,
 * clamps the requested scale to the limits, optionally snaps it, and reports the final value to
 * each listener. getZoom returns the minimum zoom, not the current scale.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

final class ZoomController extends FixedScale {
    private float maxZoom;
    private float minZoom;
    private float[] position;
    private boolean snapToMin;
    private boolean snapToUnit;
    private List listeners;

    @Override
    public final Object clone() {
        // The clone gets its own pivot array and listener list, filled with the same listener
        // objects.
        ZoomController zoomController = new ZoomController(this.scale);
        zoomController.position[0] = this.position[0];
        zoomController.position[1] = this.position[1];
        zoomController.minZoom = this.minZoom;
        zoomController.maxZoom = this.maxZoom;
        zoomController.snapToMin = this.snapToMin;
        zoomController.snapToUnit = this.snapToUnit;
        zoomController.listeners.addAll(this.listeners);
        return zoomController;
    }

    public ZoomController(float f) {
        super(f);
        this.position = new float[2];
        // The maximum starts at Float.MAX_VALUE and the minimum at 0 until the setters run.
        this.maxZoom = Float.MAX_VALUE;
        this.listeners = new ArrayList();
    }

    @Override
    public final float getZoom() {
        return this.minZoom;
    }

    /**
     * Returns the live array, so later calls to zoomAt change what the caller holds.
     */
    public final float[] getPosition() {
        return this.position;
    }

    // Clamps the scale to the zoom limits, optionally snapping it to 1 or to the limits.
    @Override
    public final void zoomAt(float f, float f2, float f3) {
        this.position[0] = f2;
        this.position[1] = f3;
        // Example: with min 0.5 and max 2, a request of 3 becomes 2 and a request of 0.2 becomes
        // 0.5.
        this.scale = Math.max(this.minZoom, f);
        this.scale = Math.min(this.maxZoom, this.scale);
        // Unit snapping runs first: 1.05 becomes 1. snapToMin then covers both limits: with min
        // 0.5, any scale below 0.55 becomes 0.5, and with max 2, any scale above 1.8 becomes 2.
        if (this.snapToUnit || this.snapToMin) {
            if (this.snapToUnit && 0.9f < this.scale && this.scale < 1.1f) {
                this.scale = 1.0f;
            }
            if (this.snapToMin && this.scale < this.minZoom * 1.1f) {
                this.scale = this.minZoom;
            }
            if (this.snapToMin && this.scale > this.maxZoom * 0.9f) {
                this.scale = this.maxZoom;
            }
        }
        // Listeners receive the value only after clamping and snapping.
        float f4 = this.scale;
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            ((ZoomListener) this.listeners.get(i)).onZoomChanged(f4);
        }
    }

    public final void setMaxZoom(float f) {
        this.maxZoom = f;
    }

    public final void setMinZoom(float f) {
        this.minZoom = f;
    }

    @Override
    public final void addZoomListener(ZoomListener zoomListener) {
        this.listeners.add(zoomListener);
    }

    @Override
    public final void removeZoomListener(ZoomListener zoomListener) {
        this.listeners.remove(zoomListener);
    }
}
