/*
 * One-dimensional motion state: reset it, advance it by a time delta, then read position and
 * velocity.
 */
package com.bratatix.innergarden.util.motion;

interface Motion {
    float getPosition();

    void advance(float timeDelta);

    void reset(float position, float velocity);

    float getVelocity();
}
