package com.bratatix.innergarden.editor;

/** A class to calculate when a device has been shaken around a lot.  The
 *  detector resets itself after each detected shake.
 */
/* package */ final class ShakeDetector {
	private final float threshold   = 5.0f;				// minimum force [m/sec^2] of a shake to notice
	private final int strongLimit;             // number of strong values to trigger [detect]
	private final int weakLimit = 1;               // number of quiet values to trigger [reset]

	// strong values seen so far and failing to negate the effects of earlier ones
	private int strongCount;
	// weak values seen since strong ones stopped coming (reset on strong)
	private int weakCount;
	// time of the last strong value, so we know if these are timely or not
	private long lastStrongTime;

	/** Creates a new ShakeDetector object.
	 *  @param strong the number of strong shakes to trigger and detect shaking
	 */
	public ShakeDetector(int strong) {
		strongCount = 0;
		weakCount = 0;
		strongLimit = strong;
	}

	/** Purges collected data so we won't set off an event until enough shaking
	 *  occurs again.
	 */
	public final void reset() {
		strongCount = 0;
		weakCount = 0;
	}

    // Takes one acceleration reading.  Returns true when enough strong
    // readings have come in close together to count as a shake.
	public final boolean onAcceleration(float norm) {
	    if (norm > threshold) {
			// only look at strong count if time hasn't elapsed
			long now = System.currentTimeMillis();
			// Strong readings more than 500 ms apart start a new count.
			if (now - lastStrongTime > 500)
				reset();
			lastStrongTime = now;
			
			strongCount++;
			// Counts reset after a detection, so each shake fires once. With a limit of 5, it
			// takes five strong readings within 500 ms of each other and no weak reading between.
			if (strongCount >= strongLimit) {
				reset();
				return true;
			}
	    } else {
			// weakLimit is 1, so any reading at or below the threshold clears both counts.
			weakCount++;
			if (weakCount >= weakLimit)
				reset();
	    }
	
	    return false;
	}
}
