package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.Curve;

/** Advances the group's curve and removes the group once the curve ends. */
final class ZoomOutStep implements FloatListener {
    final TapHandler tap;
    final Curve curve;

    ZoomOutStep(TapHandler theTap, Curve theCurve) {
        tap = theTap;
        curve = theCurve;
    }

    @Override
    public final boolean onFloat(float theDelta) {
        // The curve returns false when it ends. The group is removed then and this step reports
        // done.
        boolean finished = !curve.onFloat(theDelta);
        if (finished) {
            tap.owner.panelLayout.removeView(tap.owner.group);
        }
        return !finished;
    }
}
