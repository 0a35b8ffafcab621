/*
 * Tracks a smoothed level and trend of a stream of samples. Each update blends the new sample into
 * the forecast (level plus trend), and getValue returns that forecast.
 */
package com.bratatix.innergarden.anim.smoothing;

/**
 * Implementation of the Holt double exponential smoother.
 */
public final class HoltSmoother implements Smoother {
    private final float alpha = 0.02F;
    private final float beta = 0.9F;

    private float level;
    private float trend;

    public HoltSmoother(float initial) {
        this.level = initial;
        this.trend = 0.0F;
    }

    @Override
    public final void update(float value) {
        float old = level + trend;
        // For example, level 10, trend 0 and sample 20 give level 10.2 and trend 0.9 × 0.2 = 0.18.
        float updatedLevel = (this.alpha * value) + (1.0F - alpha) * old;
        float updatedTrend = (beta * (updatedLevel - old)) + (1.0F - beta) * this.trend;
        this.level = updatedLevel;
        this.trend = updatedTrend;
    }

    @Override
    public final float getValue() {
        return level + this.trend;
    }

}
