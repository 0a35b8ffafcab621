/*
 * An event of type 9 carrying two mutable ints, first and second.
 */
package com.bratatix.innergarden.event;

public final class PairEvent extends Event {
    public int first;
    public int second;

    public PairEvent(int first, int second) {
        super(9);
        this.first = first;
        this.second = second;
    }
}
