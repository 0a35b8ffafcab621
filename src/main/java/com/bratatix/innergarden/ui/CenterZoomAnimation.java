/*
 * Moves a widget towards a target point while shrinking it about its center. The constructor
 * builds x, y and scale curves and puts a TransformLayer in the holder's place that reads those
 * same curve objects. Each onFloat call advances all three curves and returns only the x curve's
 * result, and the three curves are built with the same 0.5 argument.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.anim.LinearCurve;

/**
 * Moves a widget towards the given point while shrinking it around its center.
 */
final class CenterZoomAnimation implements FloatListener
{
    private Curve xAnimation;
    private Curve yAnimation;
    private Curve scaleAnimation;
    
    /**
     * The parent.
     */
    final StatsPaneAnimation owner;
    
    CenterZoomAnimation(StatsPaneAnimation owner, WidgetHolder holder, float targetX, float targetY)
    {
    	super();
        this.owner = owner;
        
        BaseWidget widget = holder.getWidget();
        Rect bounds = widget.getBounds();
        
        final float xDiff = targetX - bounds.centerX();
        final float yDiff = targetY - bounds.centerY();
        xAnimation = new LinearCurve(0.0f, xDiff, 0.5f);
        yAnimation = new LinearCurve(0.0f, yDiff, 0.5f);
        scaleAnimation = new LinearCurve(1.0f, 0.2f, 0.5f);
        
        // Float division keeps the half pixel that Rect.centerX() drops: left 100 and width 51
        // give a pivot of 125.5, not 125.
        final float pivotX = bounds.left + bounds.width()/2.0f;
        final float pivotY = bounds.top  + bounds.height()/2.0f;
        
        holder.setWidget(
                new TransformLayer(widget)
                        .setTranslation(this.xAnimation, this.yAnimation)
                        .setScale(this.scaleAnimation, pivotX, pivotY));
    }
    
    @Override
    public final boolean onFloat(float interval)
    {
        int done = xAnimation.onFloat(interval) != false ? 0 : 1;
        yAnimation.onFloat(interval);
        scaleAnimation.onFloat(interval);
        return done == 0;
    }
}
