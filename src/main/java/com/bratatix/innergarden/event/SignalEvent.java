/*
 * An event of type 11 that carries nothing beyond its type.
 */
package com.bratatix.innergarden.event;

public final class SignalEvent extends Event {
    public SignalEvent() {
        super(11);
    }
}
