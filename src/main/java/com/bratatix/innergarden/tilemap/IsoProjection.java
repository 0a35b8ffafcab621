/*
 * Maps screen pixel offsets to fractional isometric tile coordinates through a fixed 2x2 matrix
 * plus offset, built once from the tile's pixel size. projectX and projectY each apply one row of
 * it.
 */
package com.bratatix.innergarden.tilemap;

public final class IsoProjection {
    private float m00;
    private float m10;
    private float m01;
    private float m11;
    private float offsetX;
    private float offsetY;

    public IsoProjection(final int width,
                         final int height) {
        final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        float m00 = halfHeight;
        float m01 = halfWidth;
        float m10 = -halfHeight;
        float m11 = halfWidth;
        // The coefficients are the inverse of the tile-to-screen basis (halfWidth, halfHeight) and
        // (-halfWidth, halfHeight). For 64x32 tiles the factor is 1/1024, which gives m00 = 1/64
        // and m01 = 1/32.
        final float det = 1.0f / ((float) halfWidth * halfHeight - (float) halfHeight * -halfWidth);
        m00 *= det;
        m11 *= det;
        m10 *= det;
        m01 *= det;
        this.m00 = m00;
        this.m01 = m01;
        this.m10 = m10;
        this.m11 = m11;
        this.offsetX = m00 * -halfWidth + m01 * 0.501f;
        this.offsetY = m10 * -halfWidth + m11 * 0.501f;
    }

    public final float projectX(float x, float y) {
        return this.m00 * x + this.m01 * y + this.offsetX;
    }

    public final float projectY(float x, float y) {
        return this.m10 * x + this.m11 * y + this.offsetY;
    }
}
