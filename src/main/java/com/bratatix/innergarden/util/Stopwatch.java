/*
 * Measures time since the last start using System.nanoTime, in fractional milliseconds. start
 * returns this so calls can be chained.
 */
package com.bratatix.innergarden.util;

public final class Stopwatch {
    private long startTime;

    public final Stopwatch start() {
        this.startTime = System.nanoTime();
        return this;
    }

    public final float elapsedMillis() {
        return (System.nanoTime() - this.startTime) / 1000000.0f;
    }
}
