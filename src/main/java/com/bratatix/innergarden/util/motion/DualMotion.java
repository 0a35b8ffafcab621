/*
 * Holds independent x and y motions. advance steps x and then y by the same time delta, and the
 * getters expose each motion for bounds, resets and reads.
 */
package com.bratatix.innergarden.util.motion;

class DualMotion {
    private BoundedMotion xMotion;
    private BoundedMotion yMotion;

    public DualMotion(BoundedMotion xMotion, BoundedMotion yMotion) {
        this.xMotion = xMotion;
        this.yMotion = yMotion;
    }

    public void advance(float timeDelta) {
        xMotion.advance(timeDelta);
        yMotion.advance(timeDelta);
    }

    public BoundedMotion getXMotion() {
        return xMotion;
    }

    public BoundedMotion getYMotion() {
        return yMotion;
    }
}
