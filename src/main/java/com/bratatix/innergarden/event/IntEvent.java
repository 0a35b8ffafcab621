/*
 * An event of type 10 carrying one mutable int value.
 */
package com.bratatix.innergarden.event;

public final class IntEvent extends Event {
    public int value;

    public IntEvent(int v) {
        super(10);
        this.value = v;
    }
}
