package com.bratatix.innergarden.util;

import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * A generally applicable object pool (providing handy boilerplate acquire/release functionality).
 */
public abstract class Pool
{
    protected Object[] items;
    /**
     * Counts items lent out. Slots below it are lent, and slots from it on are available.
     */
    private int freeCount;
    
    /**
     * Constructor.
     */
    public Pool(int poolSize)
    {
        items = new Object[poolSize];
        freeCount = 0;
    }
    
    /**
     * Acquire an object from the pool of precreated items sized to the pool's initial size.
     *
     * @return Object in the pool, or null if the pool is empty.
     */
    public Object acquire()
    {
        Object item;

        if (freeCount == items.length)
        {
            if (LogFacade.isLoggable(11, 0))
                LogFacade.log(11, 0, "pool is empty (length " + items.length + ")");

            item = null;
        }
        else
        {
            // With size 4 and two lent, this hands out items[2] and the count becomes 3.
            item = items[freeCount++];
        }

        return item;
    }
    
    /**
     * Return an object into the pool.
     *
     * @param item Object to return into the pool.
     */
    public void release(Object item)
    {
        assert item != null;

        // Nothing is lent, so the item is logged and dropped.
        if (freeCount == 0)
        {
            if (LogFacade.isLoggable(11, 1))
                LogFacade.log(11, 1, "attempt to return into a full pool (someone is returning what they never borrowed)");
        }
        else
        {
            // Refills the last lent slot; the object stored need not be the one taken from it.
            items[--freeCount] = item;
        }
    }
}
