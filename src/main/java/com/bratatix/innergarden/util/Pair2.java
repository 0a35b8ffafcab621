package com.bratatix.innergarden.util;

/**
 * Mutable pair; raw users cast the fields back themselves.
 */
public final class Pair2<A, B> {
    public A first;
    public B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
