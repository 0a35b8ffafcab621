/*
 * Filters fed samples through update; getValue returns the current smoothed result.
 */
package com.bratatix.innergarden.anim.smoothing;

public interface Smoother {
    public abstract void update(float f);
    public abstract float getValue();
}
