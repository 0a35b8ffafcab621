package com.bratatix.innergarden.anim;

import com.bratatix.innergarden.util.GraphicsUtils;

/**
 * A curve for smoothly animating the value between 2 parameters.
 * This is done by creating a specialized function for the path,
 * which takes a normalized animation position and returns the interpolated parameter between them.
 *
 * See also: LinearCurve, CurveSequence
 */
public final class HermiteCurve extends Curve {
    private float startValue;

    private float startTangent;

    private float endValue;

    private float endTangent;

    /**
     * @param start the starting parameter
     * @param startTan tangent at the beginning of the curve
     * @param end the destination parameter
     * @param duration length of time to animate over
     */
    public HermiteCurve(float start, float startTan, float end, float duration) {
        this.startValue = start;
        this.startTangent = startTan;
        this.endValue = end;
        // The end tangent is always 0, so the value arrives at endValue with zero slope.
        this.endTangent = 0.0F;
        setDuration(duration);
        reset();
    }

    public final void reset() {
        elapsed = 0.0F;
        value = sample(0.0F);
    }

    @Override
    public final boolean onFloat(float f) {
        elapsed += f;
        // Clamping keeps t in 0 to 1 below; a negative delta cannot rewind past the start.
        elapsed = GraphicsUtils.clampFloat(elapsed, 0.0F, duration);
        // Unlike Curve.onFloat, this normalizes elapsed, because sample expects t in 0 to 1.
        value = sample(elapsed / duration);
        return elapsed < duration;
    }

    @Override
    protected final float sample(float t) {
        // Hermite basis: t=0 gives startValue and t=1 gives endValue. At t=0.5 the weights are
        // 0.5, 0.125, 0.5 and -0.125, so 0 to 10 with no tangents gives 5.
        float t2 = t * t;
        float t3 = t2 * t;
        final float c1 =  2.0F * t3 - 3.0F*t2 + 1.0F;
        final float c2 =         t3 - 2.0F*t2 + t;
        final float c3 = -2.0F * t3 + 3.0F*t2;
        final float c4 =         t3 - t2;
        return c1 * startValue + c2 * startTangent + c3 * endValue + c4 * endTangent;
    }
}
