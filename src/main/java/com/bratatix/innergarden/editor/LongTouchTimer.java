/*
 * Adds frame time in whole milliseconds while the detector's press lasts, and fires the long touch
 * once the total passes 150. For example, deltas of 0.1 s and 0.06 s sum to 160. It returns false,
 * ending its updates, once it fires or the press ends.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.FloatListener;

/**
 * Times how long the first pointer has been held down.
 */
final class LongTouchTimer implements FloatListener {
	private int elapsed;
	final LongTouchDetector owner;
	
	LongTouchTimer(LongTouchDetector owner) {
		this.owner = owner;
	}
	
	public boolean onFloat(float delay) {
		if (owner.pressed) {
			elapsed += delay*1000;
			if (elapsed > 150) {
				owner.fireLongTouch();
				return false;
			}
			return true;
		}
		return false;
	}

	public void reset() {
		elapsed = 0;
	}
}
