/*
 * Defers subscription changes made while EventBus dispatches one event type. During that dispatch,
 * subscribe and unsubscribe calls for the pending type are recorded here instead of touching the
 * live list. flush then replays all additions first, then all removals.
 */
package com.bratatix.innergarden.event;

import java.util.ArrayList;

final class Dispatcher {
    final EventBus owner;
    private int pendingType;
    private ArrayList addedListeners;
    private ArrayList removedListeners;

    Dispatcher(EventBus owner) {
        this.owner = owner;
        this.addedListeners = new ArrayList();
        this.removedListeners = new ArrayList();
    }

    final void setPendingType(int type) {
        this.pendingType = type;
    }

    final void flush() {
        int type = this.pendingType;
        // Cleared before the replay so that subscribe and unsubscribe reach the live lists instead
        // of queuing here again.
        this.pendingType = 0;
        int addCount = this.addedListeners.size();
        for (int i = 0; i < addCount; i++) {
            this.owner.subscribe(type, (EventListener) this.addedListeners.get(i));
        }
        int removeCount = this.removedListeners.size();
        for (int i = 0; i < removeCount; i++) {
            this.owner.unsubscribe(type, (EventListener) this.removedListeners.get(i));
        }
        this.addedListeners.clear();
        this.removedListeners.clear();
    }

    final boolean isPending(int type) {
        return type == this.pendingType;
    }

    final void addPending(EventListener listener) {
        this.addedListeners.add(listener);
    }

    final void removePending(EventListener listener) {
        this.removedListeners.add(listener);
    }
}
