/*
 * Counts a card as seen once its CountStore holds a count above zero for it.
 */
package com.bratatix.innergarden.collection;

final class SeenCheck implements SeenTest {
    private CountStore store;

    SeenCheck(CountStore counts) {
        this.store = counts;
    }

    @Override
    public final boolean test(int card) {
        return this.store.getCount(card) > 0;
    }
}
