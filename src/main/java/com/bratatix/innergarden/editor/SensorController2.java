package com.bratatix.innergarden.editor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bratatix.innergarden.util.logging.LogFacade;

/** An object that can register listeners for accelerometer, orientation and
 *  compass readings.  Listeners are kept while disabled and registered again
 *  on enable.
 */
public class SensorController2 {
	// SensorListener objects that currently are listening to events
	private BaseSensorListener[] listeners;
	// the sensor manager we'll register and unregister listeners on our behalf
	private SensorManager sensorManager;
	// true when listeners are registered
	private boolean enabled = false;

	/** Creates a new sensor manager instance. */
	public SensorController2(Context ctx) {
		// Three slots, one per sensor type, numbered as in setListener.
		listeners = new BaseSensorListener[3];
		sensorManager = (SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
	}

	/* L I S T E N E R   R E G I S T R A T I O N   M E T H O D S */

	/** Gets the sensor that corresponds to this sensor number.
	 *  @param sensorType one of the type fields in <code>Sensor</code> class
	 */
	private Sensor getSensor(int sensorType) { return sensorManager.getDefaultSensor(sensorType); }

	/* P R I V A T E   M E T H O D S */

	/** Registers a sensor listener for its sensor.  Returns true on success.
	 *  @param listener the listener to register
	 */
	private boolean register(BaseSensorListener listener) {
		Sensor s = listener.getSensor();
		// SENSOR_DELAY_GAME asks for updates at the rate meant for games. A false result means no
		// events will arrive.
		boolean ok = sensorManager.registerListener(listener, s, SensorManager.SENSOR_DELAY_GAME);

		// log if registration fails
		if (!ok && LogFacade.isLoggable(9, 0))
			LogFacade.log(9, 0, "can't register sensor listener!");
		return ok;
	}

	/** Unregisters a sensor listener.
	 *  @param listener the listener to unregister
	 */
	private void unregister(BaseSensorListener listener) { sensorManager.unregisterListener(listener); }

	/* P U B L I C   M E T H O D S */

	/** Removes any existing listener and replaces it with this one.
	 *  @param type the slot: 0 = accelerometer, 1 = orientation, 2 = magnetic field
	 *  @param listener the sensor observble object to register
	 */
	public final void setListener(int type, BaseSensorListener listener) {
		// assert only runs when assertions are enabled. Otherwise the array access below is the
		// only bounds check.
		assert(type < listeners.length);							// too big, can't deal

		BaseSensorListener oldListener = listeners[type];
		// The old listener is unregistered whether or not the controller is enabled.
		if (oldListener != null) unregister(oldListener);			// let go of the old one
		switch (type) {
			case 0:
				// getDefaultSensor returns null when the device lacks this sensor, and the
				// listener then holds a null sensor.
				listener.setSensor(getSensor(Sensor.TYPE_ACCELEROMETER));
				listeners[0] = listener;
				break;
			case 1:
				listener.setSensor(getSensor(Sensor.TYPE_ORIENTATION));
				listeners[1] = listener;
				break;
			case 2:
				listener.setSensor(getSensor(Sensor.TYPE_MAGNETIC_FIELD));
				listeners[2] = listener;
				break;
			default:
				if (LogFacade.isLoggable(9, 0))
					LogFacade.log(9, 0, "unknown sensor type " + type);
				return;											// something is very wrong here!
		}
		// While disabled, the listener is only stored and enable() registers it later. A failed
		// registration empties the slot.
		if (enabled && !register(listener))					// if this fails, we won't get any event data
			listeners[type] = null;
	}

	/** Gets rid of a listener from the current list.
	 *  @param type the slot: 0 = accelerometer, 1 = orientation, 2 = magnetic field
	 */
	public final void clearListener(int type) {
		assert(type < listeners.length);			// too big, can't deal
		// Unregisters whether or not the controller is enabled, and the slot is emptied either
		// way.
		unregister(listeners[type]);
		listeners[type] = null;
	}

	/** Registers all stored listeners, dropping any that fail.
	 */
	public final void enable() {
		for (int i = 0; i < listeners.length; i++) {
			BaseSensorListener l = listeners[i];
			if (l == null) continue;						// ignore null entries
			// A listener that fails is dropped, so later enable calls do not retry it.
			if (!register(l))							// if this fails, we won't get any event data
				listeners[i] = null;
		}
		enabled = true;
	}

	/** Disables all registered listeners, but saves their registration information.
	 */
	public final void disable() {
		for (int i = 0; i < listeners.length; i++) {
			BaseSensorListener l = listeners[i];
			if (l == null) continue;
			// Slots keep their listeners, so enable() can register the same ones again.
			unregister(l);
		}
		enabled = false;
	}
}
