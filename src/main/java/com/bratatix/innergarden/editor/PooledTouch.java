/*
 * Wraps a copy of a MotionEvent as a queued callback. onFirst dispatches the copy to the touch
 * dispatcher and recycles it. onLast returns the wrapper to a shared pool. obtain reuses a pooled
 * wrapper or creates a new one, and every pool access is synchronized on the pool.
 */
package com.bratatix.innergarden.editor;

import android.view.MotionEvent;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.MotionEventPool;

public final class PooledTouch implements Callback {
    private MotionEvent event;
    private static MotionEventPool pool = new MotionEventPool();

    public PooledTouch() {
    }

    private PooledTouch(MotionEvent event) {
        set(event);
    }

    public final void set(MotionEvent source) {
        this.event = MotionEvent.obtain(source);
    }

    @Override
    public final void onFirst() {
        TouchDispatcher.handleTouchEvent(Game.getInstance().mapWriter, this.event);
        this.event.recycle();
    }

    public static PooledTouch obtain(MotionEvent e) {
        PooledTouch pooled;
        synchronized (pool) {
            pooled = pool.obtain(e);
        }
        return pooled == null ? new PooledTouch(e) : pooled;
    }

    @Override
    public final void onLast() {
        synchronized (pool) {
            pool.release(this);
        }
    }
}
