/*
 * Keeps the values array from the most recent sensor event. getValues returns null until the first
 * event arrives, and afterwards it returns that same array reference.
 */
package com.bratatix.innergarden.editor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public final class SensorListener extends BaseSensorListener {
	private float[] values;

	@Override
	public void onSensorChanged(SensorEvent event) {
		values = event.values;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// ignored
	}
	
	public float[] getValues() {
		return values;
	}
}
