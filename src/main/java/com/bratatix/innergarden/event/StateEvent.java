/*
 * An event of type 17 that carries nothing beyond its type.
 */
package com.bratatix.innergarden.event;

public final class StateEvent extends Event {
    public StateEvent() {
        super(17);
    }
}
