/*
 * An event of type 15 that carries nothing beyond its type.
 */
package com.bratatix.innergarden.event;

public final class ReadyEvent extends Event {
    public ReadyEvent() {
        super(15);
    }
}
