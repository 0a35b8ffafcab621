/*
 * Interpolates from start to end over a fixed duration. onFloat advances the elapsed milliseconds
 * by each frame time, and getValue maps the elapsed fraction through the easing.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.util.GraphicsUtils;

final class Tween implements FloatListener {

	private int elapsed;	// ms

	private float start;
	private float end;
	
	private int duration;	// ms
	
	private Easing easing;

	/**
	 * constructor for EZ one-moment transitions
	 */
	public Tween(float s, float e) {
		this.start = s;
		this.end = e;
		
		this.duration = 150;
		this.easing = new IdentityEasing();
	}

	public Tween(float s, float e, Easing v) {
		this.start = s;
		this.end = e;
		
		this.duration = 200;
		this.easing = v;
	}

    @Override
    public final boolean onFloat (float l) {

		// Frame time is capped at 0.03 s and truncated to whole milliseconds, so a 150 ms tween
		// needs at least five calls.
		this.elapsed += GraphicsUtils.clampFloat(l, 0.0f, 0.03f) * 1000.0f;
		return !isFinished();
	}
	
	public final boolean isFinished() {	return this.elapsed >= this.duration; }

	public final float getValue() {
		// The ratio exceeds 1 once elapsed passes duration, for example 160/150 ≈ 1.07, so x is clamped to 1.
		float x = GraphicsUtils.clampFloat((float)this.elapsed / (float)this.duration, 0.0f, 1.0f);
		return this.start + ((this.end - this.start) * this.easing.ease(x));
	}
}
