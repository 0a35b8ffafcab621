/*
 * Pool of four ArrayList objects created up front. A list handed back is cleared before it goes
 * into the pool, so the next borrower gets an empty list. Objects that are not ArrayLists are
 * logged and dropped.
 */
package com.bratatix.innergarden.util;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;

/**
 * An ArrayList pool.
 */
public final class ArrayListPool extends Pool
{
    /**
     * Constructor.
     */
    public ArrayListPool()
    {
    	super(4);
    	
    	for (int i = 0; i < items.length; i++)
    		items[i] = new ArrayList();
    }
    
    @Override
    public final void release(Object item)
    {
    	if (item instanceof ArrayList)
    	{
    		ArrayList al = (ArrayList)item;
    		al.clear();
    		super.release(al);
    	}
    	else
    	{
    		if (LogFacade.isLoggable(11, 0))
                LogFacade.log(11, 0, "ArrayListPool<>.Deallocate() called with param that\'s not even an ArrayList!");
    	}
    }
}
