/*
 * The callback EventBus invokes for each posted event; the bus does not read the returned boolean.
 */
package com.bratatix.innergarden.event;

public interface EventListener {
    boolean onEvent(Event event);
}
