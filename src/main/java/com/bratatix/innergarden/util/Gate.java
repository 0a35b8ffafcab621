package com.bratatix.innergarden.util;

/**
 * A gate that threads can wait on until another thread opens it.
 */
public final class Gate
{
    /**
     * volatile so that close(), which takes no lock, is seen by other threads.
     */
    private volatile boolean opened;
    private Object lock;

    public Gate()
    {
        lock = new Object();
    }

    /**
     * Reset gate to the closed state (inactive).
     */
    public final void close()
    {
        opened = false;
    }
    
    /**
     * Open gate (activate), notifying all waiters.
     */
    public final void open()
    {
        synchronized (lock)
        {
            // Set under the lock before notifying, so a waiter cannot check the flag and then miss
            // the wakeup.
            opened = true;
            lock.notifyAll();
        }
    }

    /**
     * Wait for gate to be opened.
     */
    public final void await()
    {
        synchronized (lock)
        {
            // Rechecked after every wakeup. An interrupt is swallowed and waiting continues until
            // the gate is opened.
            while (!opened)
                try
                {
                    lock.wait();
                }
                catch (InterruptedException ex)
                {
                    ;
                }
        }
    }
}
