/*
 * Motion confined to a [min, max] range given as a two-element array.
 */
package com.bratatix.innergarden.util.motion;

interface BoundedMotion extends Motion {
    public void setBounds(float[] bounds);
}
