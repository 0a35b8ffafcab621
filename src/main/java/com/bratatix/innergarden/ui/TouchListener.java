package com.bratatix.innergarden.ui;

/**
 * <p> receives touch input from a TouchTarget
 * </p>
 */
public interface TouchListener {
	
	/**
	 * processes touch input
	 * @return if the input was consumed
	 */
	public boolean handle (int p, float f, float g, long l);
}
