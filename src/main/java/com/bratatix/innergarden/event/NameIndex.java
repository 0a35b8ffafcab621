/*
 * A mutable pair of a name and an index, used as an item event payload.
 */
package com.bratatix.innergarden.event;

public final class NameIndex {
    public String name;
    public int index;

    public NameIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
