/*
 * Fades music volume along a LinearCurve built as (0, 1, 10): each onFloat feeds the value to the
 * curve, sets the volume from it, and returns true until the curve is finished.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.audio.MusicPlayer;

final class FadeStep implements FloatListener {
	final GardenStartTask owner;
	final MusicPlayer host;
	private com.bratatix.innergarden.anim.LinearCurve gauge;

	FadeStep(GardenStartTask owner, MusicPlayer host) {
		this.owner = owner;
		this.host = host;
		this.gauge = new com.bratatix.innergarden.anim.LinearCurve(0, 1, 10);
	}

	@Override
	public final boolean onFloat(float newValue) {
		gauge.onFloat(newValue);
		host.setVolume(gauge.getValue());
		return !gauge.isFinished();
	}
}
