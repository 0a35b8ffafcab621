/*
 * Turns pointer events into relative moves of a Transform. A press records the point; each move or
 * release shifts the transform by the distance from the last recorded point and then records the
 * new point. Only pointer 0 is acted on, but events from every pointer are reported as handled.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.editor.PointerListener;

public final class DragTracker implements PointerListener {
    final Transform transform;
    private float[] lastPoint;

    public DragTracker(Transform transform2) {
        this.transform = transform2;
        this.lastPoint = new float[2];
    }

    @Override
    public final boolean onDown(int i, float f, float f2, long j) {
        if (i == 0) {
            setLastPoint(f, f2);
        }
        return true;
    }

    @Override
    public final boolean onMove(int i, float f, float f2, long j) {
        if (i == 0) {
            dragBy(f, f2);
        }
        return true;
    }

    @Override
    public final boolean onUp(int i, float f, float f2, long j) {
        if (i == 0) {
            dragBy(f, f2);
        }
        return true;
    }

    private void setLastPoint(float f, float f2) {
        this.lastPoint[0] = f;
        this.lastPoint[1] = f2;
    }

    private void dragBy(float f, float f2) {
        // Example: with a last point of (100, 50), an event at (110, 45) moves the transform by
        // (10, -5).
        float f3 = f - this.lastPoint[0];
        float f4 = f2 - this.lastPoint[1];
        this.transform.moveTo(f3, f4);
        setLastPoint(f, f2);
    }
}
