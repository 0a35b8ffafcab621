/*
 * A listener list whose query runs every listener with a null event and returns true if any of
 * them consumed it.
 */
package com.bratatix.innergarden.editor;

public final class BoolFlag extends ListenerList {
    public final boolean isSet() {
        return notifyAll(null);
    }
}
