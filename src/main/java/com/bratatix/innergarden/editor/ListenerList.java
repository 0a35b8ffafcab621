/*
 * A lazily created list of matchers that notifyAll runs in order, returning true if any matcher
 * returned true. Every matcher still runs after one consumes the event, and a matcher may remove
 * itself while it is being notified.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;

public class ListenerList {
    private ArrayList listeners;
    private static final boolean assertionsOff = !TouchDispatcher.class.desiredAssertionStatus();

    public final void add(Matcher listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(listener);
    }

    /**
     * With assertions enabled, removing from a list that was never created fails; otherwise the
     * call does nothing.
     */
    public final void remove(Matcher listener) {
        if (!assertionsOff && this.listeners == null) {
            throw new AssertionError();
        }
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public final void clear() {
        if (this.listeners != null) {
            this.listeners.clear();
        }
    }

    protected final boolean notifyAll(Object event) {
        boolean consumed = false;
        if (this.listeners == null) {
            return false;
        }
        int count = this.listeners.size();
        int i = 0;
        while (i < count) {
            Matcher l = (Matcher) this.listeners.get(i);
            boolean result = l.matches(event);
            consumed = result || consumed;
            // a listener that removed itself shifts the next one into this index
            if (this.listeners.size() < count) {
                count = this.listeners.size();
                // Example: with three listeners, the one at index 1 removes itself. count drops to
                // 2 and index 1 now holds the third listener, so i stays put and that listener
                // runs next.
                if (i >= count || this.listeners.get(i) != l) continue;
            }
            i++;
        }
        return consumed;
    }
}
