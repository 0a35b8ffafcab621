package com.bratatix.innergarden;

import java.util.LinkedList;
import java.util.List;

/// simple facility for passing around commands
public final class CommandQueue {

    /// add command to the queue
    public final void add(Command c) {
        synchronized (queue) {
            queue.add(c);
            // notify() wakes a single thread waiting on this list's monitor.
            queue.notify();
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    /// facilities to be uses by command producer
    /////////////////////////////////////////////////////////////////////////////////////////////

    /// add commands to the queue
    public final void addAll(List c) {
        synchronized (queue) {
            queue.addAll(c);
            queue.notify();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// facilities to be used by command consumer
    /////////////////////////////////////////////////////////////////////////////////////////////

    /// @return next command to be executed by command consumer or null if none
    public final Command poll() {
        synchronized (queue) {
            // Commands come out in the order they were added.
            return queue.isEmpty() ? null : (Command) (queue.remove());
        }
    }

    /**
     * This copies out and clears every pending command under one lock. The caller
     * owns the returned list.
     */
    public final LinkedList drain() {
        synchronized (queue) {
            LinkedList drainee = new LinkedList(queue);
            queue.clear();
            return drainee;
        }
    }
    
    public final boolean isEmpty() {
        synchronized(queue) {
            return queue.isEmpty();
        }
    }
    
    @Override
    public final String toString() {
        synchronized(queue) {
            return queue.toString();
        }
    }

    /**
     * A raw list holding Command objects. drain() empties it.
     */
    private LinkedList queue = new LinkedList();
}
