/*
 * Builds a two-level lookup from collection id to group name to at most four card ids, each array
 * kept in ascending rarity order. The constructor walks every value of the ArtsetCache as a
 * CardSet with a CardSetCursor and files each card under every collection the cursor reports for
 * it, using the set's name as the group name. The public getters read the finished maps directly,
 * and dump writes the whole index out when LogFacade.isLoggable(15, 4) holds.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CardIndex {
    /**
     * Keys are autoboxed Integer collection ids, so iteration runs in ascending id order; each
     * inner HashMap maps a group name to a fixed int[4] filled from the front, with 0 marking an
     * empty slot.
     */
    private Map cardsByCollection = new TreeMap(); /* from collection ID -> inner map of card name to card id array */

    /* package */ CardIndex(ArtsetCache cache) {
        // Every cache value is cast to CardSet, so any other type throws here; a card listed under
        // several collections is added once to each of them.
        final int mapCount = cache.entryCount();
        for (int mapIndex=0; mapIndex<mapCount; mapIndex++) {
            CardSet cardSet = (CardSet)cache.valueAt(mapIndex);
            final String setName = cardSet.getName();

            CardSetCursor cursor = new CardSetCursor(cardSet);
            while (cursor.hasMore()) {
                final int[] collections = cursor.getCollections();
                for (int collectionIndex=0; collectionIndex < collections.length; collectionIndex++)
                    addCard(collections[collectionIndex], setName, cursor.getIndex());

                // Advancing only after the inner loop keeps getCollections and getIndex referring
                // to the same card.
                cursor.next();
            }
        }
    }

    public final Set getCollectionIds() {
        // Returns the outer map's live key view in ascending order, not a copy.
        return cardsByCollection.keySet();
    }

    /**
     * collId must be one of getCollectionIds(). For any other ID, get returns null before keySet
     * is called.
     */
    public final Set getGroupNames(int collId) {
        return ((Map)cardsByCollection.get(collId)).keySet();
    }

    public final int[] getCardIds(int collId, String name) {
        // Same precondition as getGroupNames, and an unknown name yields null; the array returned
        // is the stored one with trailing zeros, so writing to it changes the index.
        return (int[])((Map)cardsByCollection.get(collId)).get(name);
    }

    /**
     * A new id goes into the first empty slot, or ahead of the first stored card of higher rarity
     * after the rest shift right. Example with rarities [2, 5, empty, empty] and a new card of
     * rarity 3: slot 0 stays, at slot 1 3 < 5, lastIndex is 1, the 5 moves to slot 2 and the new
     * id takes slot 1. Once all four slots hold ids, any further id is dropped and logged; a
     * stored id of 0 would read as empty.
     */
    private void addCard(int collId, String name, int id) {
        Map inner = (Map)cardsByCollection.get(collId);
        if (inner == null) {
            inner = new HashMap();
            cardsByCollection.put(collId, inner);
        }

        int[] cards = (int[])inner.get(name);
        if (cards == null) {
            cards = new int[4];
            inner.put(name, cards);
        }

        // The id is resolved through CollectionManager.cardSets into a CardSet plus a local index
        // for the rarity lookup.
        CardSet cardSet = (CardSet)CollectionManager.cardSets.entryAt(id);
        int rarity = cardSet.getRarity(CollectionManager.cardSets.localIndex(id));
        for (int cardIndex=0; cardIndex < cards.length; cardIndex++) {
            if (cards[cardIndex] == 0) {
                cards[cardIndex] = id;
                return;
            }

            /* the last slot is taken, so the array is full */
            if (cardIndex == cards.length -1)
                break;

            /* check if this card is of lower rarity, and insert if necessary */
            int existingRarity = cardSet.getRarity(CollectionManager.cardSets.localIndex(cards[cardIndex]));
            if (rarity < existingRarity) {
                /* find the end of the array */
                int lastIndex=cards.length-1;
                // Scans back past the empty tail to the last filled slot; it cannot pass cardIndex
                // because that slot is filled.
                while (lastIndex >= 0 && cards[lastIndex] == 0)
                    lastIndex--;

                /* no room left to shift into */
                if (lastIndex == cards.length - 1)
                    break;

                /* move all cards from insertion to end right */
                for (int i=lastIndex; i >= cardIndex; i--)
                    cards[i+1] = cards[i];

                cards[cardIndex] = id;
                return;
            }
        }

        // Reached only when the array already holds four ids.
        if (LogFacade.isLoggable(15, 0))
            LogFacade.log(15, 0, "more than 4 cards in " + name +
                " for collection " + collId);
    }

    /* package */ final void dump() {
        // Each collection is headed by its name from CollectionManager.collections, then one line
        // per group lists entry names up to the first empty slot, with an empty group name shown
        // as <base>.
        if (LogFacade.isLoggable(15, 4)) {
            Iterator collIt = cardsByCollection.entrySet().iterator();
            while (collIt.hasNext()) {
                Map.Entry collEntry = (Map.Entry)collIt.next();
                final int collId = ((Integer)collEntry.getKey()).intValue();
                Map collMap = (Map)collEntry.getValue();
                LogFacade.log(15, 4, CollectionManager.collections.cardName(collId) + ":");

                Iterator cardIt = collMap.entrySet().iterator();
                while (cardIt.hasNext()) {
                    Map.Entry cardEntry = (Map.Entry)cardIt.next();
                    final String cardName = (String)cardEntry.getKey();
                    int[] cards = (int[])cardEntry.getValue();

                    String line = "  " + ((cardName.length() > 0 ? cardName: "<base>") + ":");
                    for (int cardIndex=0; cardIndex < cards.length; cardIndex++) {
                        if (cards[cardIndex] == 0) break;
                        CardSet set = (CardSet)CollectionManager.cardSets.entryAt(cards[cardIndex]);
                        line += (" " + set.getEntryName(CollectionManager.cardSets.localIndex(cards[cardIndex])));
                    }

                    LogFacade.log(15, 4, line);
                }
            }
        }
    }
}
