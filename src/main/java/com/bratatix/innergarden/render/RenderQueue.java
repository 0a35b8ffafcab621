/*
 * Hands RenderFrame objects from producers to a consumer in first-in, first-out order, with every
 * access guarded by the frame list's monitor. enqueue wakes one thread waiting on that monitor.
 * dequeue never blocks and returns null when the queue is empty. clear discards all pending frames
 * and wakes threads waiting on each discarded frame.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.LinkedList;

public final class RenderQueue {
    private LinkedList<RenderFrame> frames;

    public RenderQueue() {
        frames = new LinkedList<>();
    }

    public final void enqueue(RenderFrame renderFrame) {
        synchronized (frames) {
            frames.add(renderFrame);
            if (frames.size() > 2 && LogFacade.isLoggable(6, 0)) {
                LogFacade.log(6, 0, "more than 2 frames on the render queue!");
            }
            frames.notify();
        }
    }

    public final RenderFrame dequeue() {
        RenderFrame frame;
        synchronized (frames) {
            frame = frames.isEmpty() ? null : frames.remove();
        }
        return frame;
    }

    public final void clear() {
        synchronized (frames) {
            while (!frames.isEmpty()) {
                RenderFrame frame = frames.remove();
                LogFacade.log(6, 2, "killing queued frame: prepends=" + frame.prepends + ", appends=" + frame.appends);
                synchronized (frame) {
                    // Waiters on the frame are woken only after it is marked inactive and emptied,
                    // so they see it in that dropped state.
                    frame.active = false;
                    frame.prepends.clear();
                    frame.appends.clear();
                    frame.notify();
                }
            }
        }
    }
}
