/*
 * Hands Runnables from one thread to another in FIFO order; all methods lock the same list.
 */
package com.bratatix.innergarden;

import java.util.LinkedList;

/// serves as transport for tasks between threads
final class TaskQueue {
    final void enqueue(Runnable command) {
        synchronized(connection) {
            connection.addLast(command);
            // notifyAll wakes every waiting taker; each rechecks emptiness in the take() loop, so
            // only as many proceed as there are tasks.
            connection.notifyAll();
        }
    }
    
    /// block calling Thread until a task is available
    final Runnable take() {
        synchronized(connection) {
            while (connection.isEmpty()) {
                try {
                    // Interrupts are swallowed and waiting resumes, so take() returns only with a
                    // task.
                    connection.wait();
                }
                // quash interruption
                catch (InterruptedException e) {
                }
            } 
            return (Runnable) connection.removeFirst();
        }
     }
    
     final void clear() {
        synchronized(connection) {
            connection.clear();
        }
    }
     
    @Override
    public final String toString() {
        synchronized(connection) {
            return connection.toString();
        }
    }
    
    private LinkedList connection = new LinkedList();
}
