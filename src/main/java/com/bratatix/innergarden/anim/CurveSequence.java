/*
 * Plays HermiteCurves one after another and mirrors the active curve's value in its own. Curves
 * are stored in reverse, so index counts down from the last slot (the first curve) to -1 when all
 * are done. onFloat advances the active curve, setDuration rewinds every curve, and getRemaining
 * sums what is left.
 */
package com.bratatix.innergarden.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for queuing curves.
 */
public final class CurveSequence extends Curve {
    private List curves;
    private int index;

    /*
    @param curveList a series of curves, in the order they are meant to be performed.
     */
    public CurveSequence(HermiteCurve... curveList) {
        this.curves = new ArrayList(curveList.length);
        int end = curveList.length - 1;
        // The first curve passed ends up at the highest index. For example, (a, b, c) is stored as
        // [c, b, a], and index 2 starts at a.
        for (int n = end; n >= 0; n--) {
            this.curves.add(curveList[n]);
        }
        this.index = this.curves.size() - 1;
    }

    @Override
    public final void setDuration(float duration) {
        super.setDuration(duration);
        index = curves.size() - 1;
        for (int n = index; n >= 0; n--) {
            ((HermiteCurve) curves.get(n)).reset();
        }
    }

    @Override
    public final boolean onFloat(float f) {
        HermiteCurve curve = ((HermiteCurve) curves.get(index));
        // Leftover time carries into the next curve, at most one switch per call. For example, 0.3
        // remaining with f = 0.5 passes 0.2 on.
        if (curve.getRemaining() < f) {
            index--;
            if (index >= 0) {
                float newF = f - curve.getRemaining();
                f = newF;
                curve = ((HermiteCurve) curves.get(index));
            }
        }

        curve.onFloat(f);
        value = curve.getValue();
        return !isFinished();
    }

    @Override
    public final boolean isFinished() {
        return index < 0;
    }

    @Override
    public final float getRemaining() {
        float remaining = 0.0F;
        for (int i = index; i >= 0; i--) {
            remaining += ((HermiteCurve) curves.get(i)).getRemaining();
        }
        return remaining;
    }

    @Override
    protected final float sample(float t) {
        return 0.0F;
    }
}
