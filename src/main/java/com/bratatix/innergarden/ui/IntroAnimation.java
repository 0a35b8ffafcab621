package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.anim.CurveSequence;
import com.bratatix.innergarden.anim.HermiteCurve;

/**
 * Zoom pulse for a host's panel. Wraps the panel in a {@link TransformLayer}
 * scaled about its centre by two {@link HermiteCurve} segments and unwraps it
 * again once the curve ends.
 */
final class IntroAnimation implements FloatListener {
    private PanelHost host;
    private Curve curve;

    IntroAnimation(PanelHost theHost) {
        host = theHost;
        curve = new CurveSequence(
                new HermiteCurve(0.0f, 0.0f, 1.2f, 0.25f),
                new HermiteCurve(1.2f, 0.0f, 1.0f, 0.1f));
        // The host's panel must be a BaseWidget or this cast fails.
        BaseWidget inner = (BaseWidget) theHost.getPanel();
        Rect bounds = inner.getBounds();
        // The centre is computed in floats, so a width of 101 gives an offset of 50.5.
        float cx = bounds.left + bounds.width() / 2.0f;
        float cy = bounds.top + bounds.height() / 2.0f;
        host.setPanel(new WidgetHolder(new TransformLayer(inner).setScale(curve, cx, cy)));
    }

    @Override
    public final boolean onFloat(float theDelta) {
        // A false from the curve means it has ended.
        boolean finished = !curve.onFloat(theDelta);
        if (finished) {
            WidgetHolder holder = (WidgetHolder) host.getPanel();
            // The holder's child is cast to WidgetHolder, and its wrapped widget takes its place,
            // removing the scaling layer.
            holder.setWidget(((WidgetHolder) holder.getWidget()).getWidget());
        }
        // Returns false only after unwrapping, so the panel is never left wrapped.
        return !finished;
    }
}
