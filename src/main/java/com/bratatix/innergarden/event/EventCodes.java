/*
 * Holds no members; each event subclass passes its type code as a literal.
 */
package com.bratatix.innergarden.event;

public final class EventCodes {
}
