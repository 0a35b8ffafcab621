package com.bratatix.innergarden.util;

/**
 * A 2D vector value holder.
 */
public final class Vector2
{
	private float values[];
    
    {
    	// Both components start at 0.
    	values = new float[2];
        values[0] = 0.0F;
        values[1] = 0.0F;
    }
    
    /**
     * Get the x value.
     */
    public final float getX()
    {
        return values[0];
    }
    
    /**
     * Get the y value.
     */
    public final float getY()
    {
        return values[1];
    }
    
    /**
     * Get the value at the specified index.
     *
     * @param index 0 for x, 1 for y.
     * @return The value.
     */
    public final float getAt(int index)
    {
        // Only 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return values[index];
    }
    
    /**
     * Set the x value.
     */
    public final void setX(float value)
    {
        values[0] = value;
    }
    
    /**
     * Set the y value.
     */
    public final void setY(float value)
    {
        values[1] = value;
    }
    
    /**
     * Get the negation of the x value.
     */
    public final float getNegatedX()
    {
        return -values[0];
    }
    
    /**
     * Get the negation of the y value.
     */
    public final float getNegatedY()
    {
        return -values[1];
    }
    
	@Override
	public final String toString() {
		// For x 1.5 and y -2 this gives "(1.5,-2.0)".
		return "("+values[0]+","+values[1]+")";
	}
}
