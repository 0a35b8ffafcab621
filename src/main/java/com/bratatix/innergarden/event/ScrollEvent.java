/*
 * An indexed event of type 8 whose index field holds the delta passed in.
 */
package com.bratatix.innergarden.event;

public final class ScrollEvent extends IndexedEvent {
    public ScrollEvent(int delta) {
        super(8, delta);
    }
}
