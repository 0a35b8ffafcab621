/*
 * The base event, holding an integer type fixed at construction that EventBus uses as its routing
 * key.
 */
package com.bratatix.innergarden.event;

public abstract class Event {
    private int type;

    protected Event(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
