/*
 * A mutable pair of a name and a count, used as an item event payload.
 */
package com.bratatix.innergarden.event;

public final class NameCount {
    public String name;
    public int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
