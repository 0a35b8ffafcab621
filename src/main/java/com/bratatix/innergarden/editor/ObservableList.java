package com.bratatix.innergarden.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of objects whose addition and removal produces an event.
 */
public abstract class ObservableList {

	/**
	 * The objects managed by this observable list.
	 */
	protected List items;
	
	private SensorController owner;

	protected ObservableList(SensorController owner) {
		items = new ArrayList();
		this.owner = owner;
	}
	
	/**
	 * Adds an object, raising an event.
	 */
	public final void add(Object i) {
		// Null is ignored and raises no event.
		if (i == null) {
			return;
		}
		// ArrayList.add always succeeds, so duplicates are stored and each one raises an event.
		if (items.add(i)) {
			SensorController.registerSensors(owner);
		}
	}
	
	/**
	 * Removes an object, raising an event.
	 */
	public final void remove(Object i) {
		if (i == null) {
			return;
		}
		// Removes only the first equal element, and raises an event only if one was found.
		if (items.remove(i)) {
			SensorController.unregisterSensors(owner);
		}
	}
	
	public final int size() {
		return items.size();
	}
}
