/*
 * A two-step queued callback; DoubleBuffer calls onLast on each queued entry before clearing its
 * list.
 */
package com.bratatix.innergarden.editor;

public interface Callback {
    void onFirst();
    void onLast();
}
