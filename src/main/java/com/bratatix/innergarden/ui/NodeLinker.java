/*
 * Builds doubly linked chains of Bounds nodes; when no level is given, it defaults to 1.
 */
package com.bratatix.innergarden.ui;

abstract class NodeLinker {
    protected LinkedNode head;

    final LinkedNode link(Bounds item, int level) {
        // Replaces head with a new node that has no links, so this class no longer references any
        // earlier chain.
        head = new LinkedNode(item, level);
        return head;
    }

    final LinkedNode link(Bounds item) {
        return link(item, 1);
    }

    static LinkedNode linkAfter(LinkedNode node, Bounds item, int level) {
        LinkedNode newNode = new LinkedNode(item, level);

        // The old successor's back link is fixed first, and then the new node is spliced in
        // between node and that successor.
        if (node.next != null) {
            node.next.previous = newNode;
        }

        newNode.next = node.next;
        node.next = newNode;
        newNode.previous = node;

        return newNode;
    }

    static LinkedNode linkAfter(LinkedNode node, Bounds item) {
        return linkAfter(node, item, 1);
    }
}
