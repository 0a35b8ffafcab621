/*
 * Wraps a MapTranslation and passes the new position to each listener after every change.
 * translateBy hands its values to setPosition and moveTo hands them to translate, and both then
 * call clampToBounds; scaleBy calls zoom without clamping. Bounds are set as four ints and read
 * back as the float array that the drag listeners turn into fling bounds.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.util.Vector2;

import java.util.ArrayList;

public final class Transform {
    private MapTranslation matrix = new MapTranslation();
    private ArrayList listeners = new ArrayList();

    private void notifyListeners(Vector2 vector2) {
        // Listeners are called in the order they were added, and a listener added twice is called
        // twice.
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            ((TransformListener) this.listeners.get(i)).onPositionChanged(vector2);
        }
    }

    public final void addListener(TransformListener transformListener) {
        this.listeners.add(transformListener);
    }

    public final void removeListener(TransformListener transformListener) {
        this.listeners.remove(transformListener);
    }

    public final void translateBy(float f, float f2) {
        this.matrix.setPosition(f, f2);
        // The clamp runs before notification, so listeners receive the bounded position.
        this.matrix.clampToBounds();
        notifyListeners(this.matrix.getPosition());
    }

    public final void moveTo(float f, float f2) {
        this.matrix.translate(f, f2);
        this.matrix.clampToBounds();
        notifyListeners(this.matrix.getPosition());
    }

    public final Vector2 getPosition() {
        return this.matrix.getPosition();
    }

    public final void setBounds(int i, int i2, int i3, int i4) {
        this.matrix.setBounds(i, i2, i3, i4);
    }

    public final float[] getValues() {
        return this.matrix.getBounds();
    }

    public final Transform scaleBy(float f, float f2, float f3) {
        // Unlike the two move methods, scaleBy applies no clamp after zooming.
        this.matrix.zoom(f, f2, f3);
        notifyListeners(this.matrix.getPosition());
        return this;
    }

    public final Transform copy() {
        // The new transform takes the result of matrix.copy() and starts with no listeners.
        Transform transform = new Transform();
        transform.matrix = this.matrix.copy();
        return transform;
    }

    @Override
    public final String toString() {
        return this.matrix.toString();
    }
}
