/*
 * A type-keyed publish/subscribe hub that also remembers the last event of each type. post stores
 * the event, then runs that type's listeners in order. The outermost post marks its type pending,
 * so listeners' subscription changes for that type are deferred to Dispatcher and applied after
 * the loop. Nested posts iterate a copy.
 */
package com.bratatix.innergarden.event;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventBus {
    private HashMap listenersByType;
    private Dispatcher dispatcher;
    private HashMap eventsByType;
    private boolean dispatching;

    public EventBus() {
        this.listenersByType = new HashMap();
        this.dispatcher = new Dispatcher(this);
        this.eventsByType = new HashMap();
    }

    public final void post(Event event) {
        int type = event.getType();
        // Stored even when nobody listens, so a later schedule call can still deliver it.
        this.eventsByType.put(type, event);
        ArrayList listeners = (ArrayList) this.listenersByType.get(type);
        if (listeners == null) {
            return;
        }
        boolean nested = this.dispatching;
        if (!nested) {
            this.dispatcher.setPendingType(type);
            this.dispatching = true;
        }
        try {
            synchronized (listeners) {
                // Only the outermost post's type is deferred, so a nested post copies its list to
                // shield the loop from listeners that subscribe or unsubscribe for that type.
                ArrayList running = nested ? new ArrayList(listeners) : listeners;
                int count = running.size();
                for (int i = 0; i < count; i++) {
                    ((EventListener) running.get(i)).onEvent(event);
                }
            }
        } finally {
            // Reset in finally so a listener that throws does not leave later posts treated as
            // nested.
            if (!nested) {
                this.dispatching = false;
            }
        }
        if (!nested) {
            this.dispatcher.flush();
        }
    }

    public final void subscribe(int type, EventListener listener) {
        if (this.dispatcher.isPending(type)) {
            this.dispatcher.addPending(listener);
            return;
        }
        ArrayList listeners = (ArrayList) this.listenersByType.get(type);
        if (listeners == null) {
            listeners = new ArrayList();
            this.listenersByType.put(type, listeners);
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Hands the listener the last event posted of this type, if there is one; otherwise
     * subscribes it for the next one.
     */
    public final void schedule(int type, EventListener listener) {
        Event last = (Event) this.eventsByType.get(type);
        if (last != null) {
            // Delivered immediately without subscribing, so this listener gets no later events of
            // the type.
            listener.onEvent(last);
            return;
        }
        subscribe(type, listener);
    }

    public final void unsubscribe(int type, EventListener listener) {
        // As with subscribe, removals for the type being dispatched wait until flush.
        if (this.dispatcher.isPending(type)) {
            this.dispatcher.removePending(listener);
            return;
        }
        ArrayList listeners = (ArrayList) this.listenersByType.get(type);
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
