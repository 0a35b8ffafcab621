/*
 * Per-card counter store that can be cleared, incremented and read by id.
 */
package com.bratatix.innergarden.collection;

public interface CountStore {
    void clear();

    void increment(int i);

    int getCount(int i);
}
