/*
 * Double-buffers queued callbacks between an enqueuing side and a draining side. enqueue appends
 * to the active list under the object lock. swap first finishes the list handed out by the
 * previous swap by calling onLast on each entry and clearing it. It then flips the active index
 * and returns the list that was filling, so new enqueues land in the emptied list.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;
import java.util.List;

public final class DoubleBuffer {
    final TouchDispatcher owner;
    private List buffers;
    private volatile int activeIndex;

    public DoubleBuffer(TouchDispatcher owner) {
        this.owner = owner;
        this.buffers = new ArrayList(2);
        this.buffers.add(new ArrayList());
        this.buffers.add(new ArrayList());
    }

    public final void enqueue(Callback callback) {
        synchronized (this) {
            List buf = (List) this.buffers.get(this.activeIndex);
            buf.add(callback);
        }
    }

    public final List swap() {
        int staleIndex = 1 - this.activeIndex;
        List stale = (List) this.buffers.get(staleIndex);
        int count = stale.size();
        for (int i = 0; i < count; i++) {
             // Intent: clear stale buffer by calling onLast on each remaining callback
            ((Callback) stale.get(i)).onLast();
        }
        stale.clear();
        synchronized (this) {
            this.activeIndex = 1 - this.activeIndex;
        }
        // With activeIndex 0 before the swap, activeIndex becomes 1 and this returns list 0, the
        // one that had been filling.
        return (List) this.buffers.get(1 - this.activeIndex);
    }
}
