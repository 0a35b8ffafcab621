package com.bratatix.innergarden;

import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

/// GameThread is a class wrapper for the game update thread - a thread used by
/// animation(mostly) related logic.
/// Subclass this and override the update(float) method, then call start() and stop()
/// to launch and shutdown the thread.
public abstract class GameThread implements Runnable {
    /////////////////////////////////////////////////////////////////////////////////////////////
    /// functions to be called from client code
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /// launch the Game Thread; does nothing if it's already running
    public void start() {
        // The running flag is set before the thread is created, so a second start() during a run
        // does nothing.
        if(!running) {
            running = true;
            gameThread = new Thread(this);   
            gameThread.setName("Game Thread");
            gameThread.start();
        }
    }
    
    /// signal Game Thread to exit - non-blocking 
    public void stop() {
        // cause update loop in GameThread to break
        running = false;
    }
    
    /// wait for thread to exit
    ///  InterruptedExceptions are eaten by this method, interrupting the thread
    ///  won't stop it - call stop() instead.
    public final void awaitExit() {
        // Interrupts are swallowed and join() is retried until the thread has really ended.
        boolean retry = true;
        // gameThread is null if start() was never called
        if (null != gameThread) {
            while(retry) {
                try {
                    gameThread.join();
                    retry = false;
                }
                catch(InterruptedException quashed) {
                }
            }
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    /// functions to be implemented by the client
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /// Game Thread logic goes here, it gets called repeatedly while the thread runs.
    ///  The thread will exit when running evaluates false. The function
    ///   can throw an exception to terminate the thread, too.
    ///  This is a callback method, called from the Game Thread, do not call
    ///   this from client code!
    /// @param dt - seconds elapsed since the previous successful update
    protected abstract void update(float dt);

    // volatile so the loop sees stop() called from another thread
    /// this flag has two meanings:
    ///   1. tells the thread it shoud exit the loop, thus causing it to exit
    ///     when set to false.
    ///   2. lets code know if the thread is running
    private volatile boolean running = false;
    
    private volatile Thread gameThread;
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    /// functions internal to the class
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /// Game Thread loop/work
    @Override
    public void run() {
        if(LogFacade.isLoggable(10, 2)) {
            LogFacade.log(10, 2, "thread launch (" + 
                Thread.currentThread().getName() + "[" + Thread.currentThread().getId() + "])");
        }
        
        // The start time is set 30 ms back so the first update gets a dt of about 0.03 s instead
        // of 0.
        long start_time = System.currentTimeMillis() - 30;
        
        while(running && gameThread == Thread.currentThread()) {
            long now_time = System.currentTimeMillis();
            // The gap is in seconds; for example 45 ms becomes 0.045f.
            float time_diff = (now_time - start_time)/1000f;   
            
            try {
                update(time_diff);
                // The start time moves on only after update() returns, so dt is measured from the
                // last successful update.
                start_time = now_time;
            }
            catch(Exception e) {
                GraphicsUtils.logException(10, e);
                // Checked exceptions are wrapped so they can leave run() and end the thread.
                // running is cleared here if this is still the current thread.
                if(gameThread == Thread.currentThread()) {
                    running = false;
                }
                throw new RuntimeException(e);
            }
        }
        
        if(LogFacade.isLoggable(10, 2)) {
            LogFacade.log(10, 2, "thread exit (" + 
                    Thread.currentThread().getName() + "[" + Thread.currentThread().getId() + "])");
        }
    }
    
    /// @return true while the update loop is meant to run
    public final boolean isRunning() { return this.running; }
    
    final long getThreadId() {
        // This returns -1 until start() has created a thread.
        return null != gameThread ? gameThread.getId() : -1;
    }
}
