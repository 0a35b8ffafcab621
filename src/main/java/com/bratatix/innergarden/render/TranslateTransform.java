/*
 * Render node that shifts the current GL matrix by a fixed offset each time it is drawn, so
 * successive draws accumulate. It owns no GL resources, so release does nothing.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

public final class TranslateTransform implements RenderNode {
    private float offsetX;
    private float offsetY;
    private float offsetZ;

    @Override
    public final Object clone() {
        // Builds a fresh instance through copy instead of Object.clone.
        return copy();
    }

    public TranslateTransform(float dx, float dy, float dz) {
        setOffset(dx, dy, dz);
    }

    public final void setOffset(float dx, float dy, float dz) {
        offsetX = dx;
        offsetY = dy;
        offsetZ = dz;
    }

    @Override
    public final void release(GL11 gl) {
    }

    @Override
    public final void draw(GL11 gl) {
        gl.glTranslatef(offsetX, offsetY, offsetZ);
    }

    public final TranslateTransform copy() {
        return new TranslateTransform(offsetX, offsetY, offsetZ);
    }
}
