/*
 * Three-entry list prefilled with nulls so that ArrayList.set works for indices 0 to 2.
 */
package com.bratatix.innergarden.collection;

import java.util.ArrayList;

final class Slots {
    public ArrayList slots = new ArrayList(3);

    public Slots() {
        for (int i = 0; i < 3; i++) {
            this.slots.add(null);
        }
    }
}
