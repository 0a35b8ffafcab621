/*
 * A doubly linked list node that holds a Bounds item and an integer level.
 */
package com.bratatix.innergarden.ui;

public final class LinkedNode {
    public Bounds item;
    public int level;
    public LinkedNode next;
    public LinkedNode previous;

    public LinkedNode(Bounds item, int level) {
        this.item = item;
        this.level = level;
    }
}
