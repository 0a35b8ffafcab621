/*
 * An event with a mutable index field; its constructor is package-private.
 */
package com.bratatix.innergarden.event;

public class IndexedEvent extends Event {
    public int index;

    IndexedEvent(int type, int idx) {
        super(type);
        this.index = idx;
    }
}
