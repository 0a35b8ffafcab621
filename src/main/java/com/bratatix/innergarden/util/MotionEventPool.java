/*
 * Pool of 100 PooledTouch objects created up front. obtain borrows one and fills it from the given
 * MotionEvent; once all 100 are out, it fills nothing and returns null.
 */
package com.bratatix.innergarden.util;

import android.view.MotionEvent;

import com.bratatix.innergarden.editor.PooledTouch;

/**
 * A PooledTouch pool.
 */
public final class MotionEventPool extends Pool
{
    public MotionEventPool() {
		super(100);
    	
        for (int i = 0; i < items.length; i++)
        	items[i] = new PooledTouch();
	}
    
    public final PooledTouch obtain(MotionEvent event)
    {
    	PooledTouch touch = (PooledTouch)super.acquire();
        
        if (touch != null)
            touch.set(event);

        return touch;
    }
}
