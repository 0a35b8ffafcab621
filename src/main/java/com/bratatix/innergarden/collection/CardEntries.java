/*
 * Holds an array of card entries; get returns null for any index at or past the end.
 */
package com.bratatix.innergarden.collection;

final class CardEntries {
    CardEntry[] entries;

    CardEntries() {
    }

    final int size() {
        return this.entries.length;
    }

    final CardEntry get(int index) {
        if (index >= this.entries.length) {
            return null;
        }
        return this.entries[index];
    }
}
