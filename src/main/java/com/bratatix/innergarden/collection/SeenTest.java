/*
 * Yes/no test on a card id, used to filter candidate cards.
 */
package com.bratatix.innergarden.collection;

interface SeenTest {
    boolean test(int i);
}
