package com.bratatix.innergarden;

/**
 * onFloat runs while FloatListenerList holds its lock, blocking add and remove.
 */
public interface FloatListener
{
	/**
	 * @return false to be removed from the list
	 */
    boolean onFloat(float f);
}
