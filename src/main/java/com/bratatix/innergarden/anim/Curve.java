package com.bratatix.innergarden.anim;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.util.GraphicsUtils;

/**
 * Graphics primitive for facilitating animations.
 * Unlike a spritemap (KeyframeTrack) - a Curve defines a timed transition
 * from one parameter to another - and is used for smoothly moving between values.
 * These act as a convenience to help with drawing the game - but can be used
 * for anything.
 *
 * It has a value (initially `0.0`) that is continually interpolated between frames (onFloat()).
 */

public abstract class Curve implements FloatListener {
    /**
     * The current position on the line.
     */
    protected float value;

    /**
     * The total length of elapsed time on the line. (This is fixed over the animation.)
     * Once `elapsed` >= `duration`, the animation is finished.
     */
    protected float duration;

    /**
     * The progress that has been made along the total `duration`
     */
    protected float elapsed;

    public Curve() { }

    /**
     * Changes how long it should take to move from the start to the end of the curve.
     * Starts the animation over.
     * @param duration the new duration
     */
    public void setDuration(float duration) {
        // elapsed is reset before sampling, so value starts from the beginning of the curve.
        this.elapsed = 0.0F;
        this.duration = duration;
        value = sample(0.0F);
    }

    @Override
    public boolean onFloat(float delta) {
        elapsed += delta;
        // Clamping keeps elapsed between 0 and duration, whatever the sign or size of delta.
        elapsed = GraphicsUtils.clampFloat(elapsed, 0.0F, duration);
        // Passes raw elapsed rather than 0 to 1; LinearCurve divides by duration itself, and
        // HermiteCurve overrides this method to normalize.
        this.value = sample(elapsed);
        // The call that reaches the end still updates value, but returns false.
        return elapsed < duration;
    }

    public final float getValue()
    {
      return value;
    }

    /**
     * Evaluates the curve at position t.
     */
    protected abstract float sample(float t);

    public boolean isFinished() {
        // With a duration of 0 the curve is finished from the start.
        return elapsed >= duration;
    }

    public float getRemaining() {
        return duration - elapsed;
    }
}
