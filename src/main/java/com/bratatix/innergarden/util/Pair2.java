package com.bratatix.innergarden.util;

/**
 * Mutable untyped pair; callers cast the fields back themselves.
 */
public final class Pair2 {
    public Object first;
    public Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
