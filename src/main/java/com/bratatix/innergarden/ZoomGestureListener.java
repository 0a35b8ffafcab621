/*
 * Turns pinch span changes into zoom. onSpanChanged records the current scale and starts a new
 * smoother at the span; each onPinchMoved scales by the ratio of smoothed spans and moves the view
 * to match. onSpanChanged must run first, as it creates the smoother.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.anim.smoothing.HoltSmoother;
import com.bratatix.innergarden.anim.smoothing.Smoother;

final class ZoomGestureListener implements com.bratatix.innergarden.editor.ScaleListener
{
	final GardenController host;
	private float lastScale;
	private com.bratatix.innergarden.layers.ZoomControl view;
	private Smoother scaleTracker;

	public ZoomGestureListener(GardenController host, com.bratatix.innergarden.layers.ZoomControl view)
	{
		this.host = host;
		this.view = view;
	}

	@Override
	public final void onSpanChanged(float newSpan)
	{
		lastScale = view.getScale();
		scaleTracker = new HoltSmoother(newSpan);
	}

	@Override
	public final void onPinchMoved(float newSpan, float fx, float fy)
	{
		float oldScaledSpan = scaleTracker.getValue();
		scaleTracker.update(newSpan);
		float newScaledSpan = scaleTracker.getValue();
		float oldScale = lastScale;
		// Scale grows by the smoothed span ratio; with lastScale 2 and smoothed span going from
		// 100 to 110, the requested scale is 2.2.
		view.zoomAt(newScaledSpan * oldScale / oldScaledSpan, fx, fy);
		// The scale is read back instead of reusing the requested value, and the view is moved
		// only if it differs from the previous scale.
		lastScale = host.activeMode.getZoomControl().getScale();
		if (lastScale != oldScale)
		{
			if (host.activeMode.getDraggable() instanceof com.bratatix.innergarden.layers.ViewMover)
			{
				((com.bratatix.innergarden.layers.ViewMover)host.activeMode.getDraggable()).moveTowards(fx, fy, lastScale, oldScale);
			}
			else
			{
				host.activeMode.getDraggable().scaleTo(fx, fy, lastScale / oldScale);
			}
		}
	}
}
