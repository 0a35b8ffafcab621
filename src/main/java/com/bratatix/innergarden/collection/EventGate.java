/*
 * Gate that EventScheduler asks whether an event of a rarity may proceed.
 */
package com.bratatix.innergarden.collection;

public interface EventGate {
    boolean allows(int i);
}
