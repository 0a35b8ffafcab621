/*
 * Slides and scales the menu's image into place. The constructor wraps the owner's widget in a
 * TransformLayer driven by x and y translation curves and a scale sequence about the image centre,
 * and stores it back inside a WidgetHolder. onFloat advances all curves each frame. When the x
 * curve ends, it unwraps the holder so the bare widget remains.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.anim.CurveSequence;
import com.bratatix.innergarden.anim.HermiteCurve;

/** Entrance animation that slides the menu's widget in from the given point while scaling it up. */
final class MenuEntrance implements FloatListener {
    final MainMenu owner;
    private Curve optionalCurve;
    private Curve sequence;

    private Curve xCurve;
    private Curve yCurve;

    MenuEntrance(MainMenu theOwner, float theXTranslation, float theYTranslation) {
        owner = theOwner;

        int width = Game.getInstance().width;
        int height = Game.getInstance().height;

        // The owner's widget is still the bare square image here, because the wrapping happens
        // below.
        int widgetWidth = theOwner.widget.getBounds().width();

        // The widget is square, so its width serves both axes
        float x = theXTranslation - width / 2 - widgetWidth / 2 * 0.25f;
        // Integer divisions come first; with a 1080-wide screen, a translation of 540 and a 360
        // widget, x = 540 - 540 - 180 * 0.25 = -45.
        float y = theYTranslation - height / 2 - widgetWidth / 2 * 0.25f;

        // (0 - x) / 0.5 is the average rate that covers the distance from x to zero over 0.5; for
        // x = -45 it is 90.
        Curve xCurve2 = new HermiteCurve(x, (0.0f - x) / 0.5f, 0.0f, 0.5f);
        xCurve = xCurve2;

        Curve yCurve2 = new HermiteCurve(y, (0.0f - y) / 0.5f, 0.0f, 0.5f);
        yCurve = yCurve2;

        optionalCurve = null;

        Curve sequence2 = new CurveSequence(new HermiteCurve(0.25f, 0.0f, 1.2f, 0.4f),
                new HermiteCurve(1.2f, 0.0f, 1.0f, 0.1f));
        sequence = sequence2;
        Rect widgetBounds = theOwner.widget.getBounds();

        float cX = widgetBounds.left + widgetBounds.width() / 2.0f;
        float cY = widgetBounds.top + widgetBounds.height() / 2.0f;

        // The scale pivot is the image's own centre, read before the widget is replaced.
        TransformLayer layer = new TransformLayer(owner.widget)
                .setTranslation(xCurve, yCurve)
                .setScale(sequence, cX, cY);

        theOwner.widget = new WidgetHolder(layer);
    }

    /** Advances all curves and unwraps the widget once the entrance completes. */
    @Override
    public final boolean onFloat(float theDelta) {
        // Only the x curve's result decides completion; the y and scale curves are advanced but
        // their results are ignored.
        boolean running = xCurve.onFloat(theDelta);

        yCurve.onFloat(theDelta);

        if (optionalCurve != null) {
            optionalCurve.onFloat(theDelta);
        }
        boolean animationComplete = !running;

        if (sequence != null) {
            sequence.onFloat(theDelta);
        }
        if (animationComplete) {
            WidgetHolder holder = (WidgetHolder) this.owner.widget;
            WidgetHolder layer = (WidgetHolder) holder.getWidget();
            // The holder's content is replaced by what its inner layer wraps, so the holder keeps
            // its place in the panel while the transform is dropped.
            holder.setWidget(layer.getWidget());
        }

        return !animationComplete;
    }
}
