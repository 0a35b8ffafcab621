package com.bratatix.innergarden.editor;

/** Turns accelerometer readings into shake detections.
 */
/* package */ final class ShakeSensorFilter {
	/**
	 * Starts at zero, so the first reading's change is its full magnitude and may count as strong.
	 */
	private float[] lastValues = new float[3];
	private ShakeDetector detector;

	/** Creates a new ShakeSensorFilter.
	 */
	public ShakeSensorFilter() { detector = new ShakeDetector(5); }

    /* Takes an accelerometer reading and passes the size of its change since
     * the last reading on to the ShakeDetector.  Returns true if a shake was detected.
     */
	public final boolean onAccelerometer(float newX, float newY, float newZ) {
	    float dx = newX - lastValues[0];				// delta from last seen X acceleration value
        float dy = newY - lastValues[1];
        float dz = newZ - lastValues[2];
        
    	lastValues[0] = newX;
    	lastValues[1] = newY;
    	lastValues[2] = newZ;

		// normalized force units; must be above a certain threshold or values are ignored
        float norm = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Example: a change of (3, 4, 0) gives norm 5, which does not exceed the 5.0 threshold.
		return detector.onAcceleration(norm);
	}
}
