/*
 * An event of type 14 that carries nothing beyond its type.
 */
package com.bratatix.innergarden.event;

public final class ResetEvent extends Event {
    public ResetEvent() {
        super(14);
    }
}
