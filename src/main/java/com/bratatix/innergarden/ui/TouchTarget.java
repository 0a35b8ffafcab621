package com.bratatix.innergarden.ui;

import android.graphics.Rect;

/**
 * Listener groups are indexed 0 press, 1 move, 2 release, 3 frame.
 */
public interface TouchTarget {

	public Rect getBounds();

	public boolean dispatchPress(int p, float f, float g, long l);

	public boolean dispatchMove(int p, float f, float g, long l);

	public boolean dispatchRelease(int p, float f, float g, long l);

	public void dispatchFrame();

	/**
	 * adds a listener to the given group
	 */
	public void addListener(int a, TouchListener l);

	/**
	 * Puts the listener at the front of its group so it runs before earlier ones.
	 */
	public void insertListener(int a, TouchListener l);

	/**
	 * removes a listener from the given group
	 */
	public void removeListener(int a, TouchListener l);
	
	/**
	 * returns whether the point is inside our bounds
	 */
	public boolean contains(float f, float g);
}
