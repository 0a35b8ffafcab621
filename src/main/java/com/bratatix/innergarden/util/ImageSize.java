package com.bratatix.innergarden.util;

/**
 * Data class for storing the width and height of an image.
 */
public final class ImageSize
{
	/**
	 * The width.
	 */
	public int width;
	
	/**
	 * The height.
	 */
	public int height;
    
    /**
     * Constructor
     */
    public ImageSize() {
		// Both fields are public and mutable; this constructor leaves them at 0.
		super();
	}
    
    /**
     * Constructor
     */
    public ImageSize(int width, int height)
    {
    	super();
    	this.width = width;
    	this.height = height;
    }
}
