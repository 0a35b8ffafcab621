/*
 * Random timer for one rarity: each start draws a Gaussian noise value, and isDue is true once now
 * passes lastTime plus meanInterval plus noise times spread.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.Game;

final class Rarity {
    private float noise;
    private float lastTime;
    private float meanInterval;
    private final float initialInterval;
    private final float spread;

    Rarity(float meanInterval, float spread) {
        this.meanInterval = meanInterval;
        this.initialInterval = meanInterval;
        this.spread = spread;
    }

    final void start(float now) {
        this.noise = (float) Game.getInstance().random.nextGaussian();
        this.lastTime = now;
    }

    final boolean isDue(float now) {
        // Example: mean 240, spread 80 and noise 0.5 give an interval of 280 units; noise of -3 or
        // lower makes the interval zero or negative, so any later check finds the timer due.
        return this.lastTime + (this.meanInterval + (this.noise * this.spread)) < now;
    }
}
