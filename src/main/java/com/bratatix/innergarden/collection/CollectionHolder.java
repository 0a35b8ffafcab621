/*
 * Holds one CollectionSet whose EntryTable setData replaces in place, so existing references see
 * new data.
 */
package com.bratatix.innergarden.collection;

final class CollectionHolder {
    private CollectionSet collection = new CollectionSet();

    final void setData(EntryTable data) {
        collection.data = data;
    }

    final CollectionSet getCollection() {
        return collection;
    }
}
