package com.bratatix.innergarden.editor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

/** A class that can listen to sensor events registered by a {@link SensorController2}.
 */
public abstract class BaseSensorListener implements SensorEventListener {
	// the sensor used to raise events, so we know what we're handling
	private Sensor sensor;

	/** Sets the sensor this object listens to events from.
	 *  @param s the sensor that sends events to this listener
	 */
	public final void setSensor(Sensor s) { sensor = s; }
	/** Returns the sensor we're last set as listening to events from. */
	public final Sensor getSensor() { return sensor; }
}
