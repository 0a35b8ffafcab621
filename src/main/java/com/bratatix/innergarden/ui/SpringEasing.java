/*
 * An easing that overshoots its target and then settles, using a fixed decay, frequency and phase.
 */
package com.bratatix.innergarden.ui;

final class SpringEasing implements Easing {
    private float decay;
    private float frequency;
    private float phase;

    public SpringEasing() {
        this.decay = 5.0f;
        this.frequency = 8.0f;
        this.phase = 0.9f;
    }

    // Damped oscillation that settles at 1
    @Override
    public final float ease(float f) {
        float exponent = -(this.decay * f);
        // At f = 0 the result is 0, because exp(0) is 1 and sin(phase)/sin(phase) is 1; the decay
        // of 5 shrinks each swing, while the frequency of 8 sets how fast the swings come.
        return (float) (1.0 - Math.exp(exponent) * Math.sin(this.frequency * f + this.phase) / Math.sin(this.phase));
    }
}
