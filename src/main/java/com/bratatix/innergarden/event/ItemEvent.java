/*
 * A type 1 event whose kind field tells payloads apart: 1 for a NameCount, 3 for a NameIndex.
 */
package com.bratatix.innergarden.event;

public final class ItemEvent extends Event {
    public int kind;
    public Object payload;

    public ItemEvent(NameCount p) {
        super(1);
        this.kind = 1;
        this.payload = p;
    }

    public ItemEvent(NameIndex p) {
        super(1);
        this.kind = 3;
        this.payload = p;
    }
}
