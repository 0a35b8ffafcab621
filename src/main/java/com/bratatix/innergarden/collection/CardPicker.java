/*
 * Chooses a card id of a given rarity for the current garden. It gathers every card listed at that
 * rarity for the garden's distinct tile ids and sprite ids, drops cards already seen, and picks
 * one of the rest uniformly at random. The lookups go through CollectionManager's tileMappings and
 * spriteMappings, and the seen test reads counts from CollectionManager.prefs through SeenCheck.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.TileCounter;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class CardPicker {
    /**
     * A card counts as seen when its stored count is above zero, so cards already collected are
     * removed from the pool.
     */
    private SeenTest filter = new SeenCheck(CollectionManager.prefs);

    final int pickCard(int rarity, TileCounter uniqueTiles, TileCounter uniqueSprites) {
        if (LogFacade.isLoggable(15, 2)) {
            LogFacade.log(15, 2, new StringBuilder("selecting card of rarity ").append(rarity + 1).toString());
        }
        return pickFromPool(rarity, uniqueTiles, uniqueSprites);
    }

    private int pickFromPool(int rarity, TileCounter uniqueTiles, TileCounter uniqueSprites) {
        ArrayList<Integer> cards;
        int card;
        int k = uniqueTiles.size();
        // A HashSet, so a card listed under several tiles or sprites enters the pool once and gets
        // no higher chance of being picked.
        Set<Integer> pool = new HashSet();
        for (int x = 0; x < k; x++) {
            int tileId = uniqueTiles.get(x).key;
            cards = CollectionManager.tileMappings.getValues(tileId, rarity);
            if (cards != null) {
                pool.addAll(cards);
            }
        }
        k = uniqueSprites.size();
        for (int x = 0; x < k; x++) {
            int spriteId = uniqueSprites.get(x).key;
            cards = CollectionManager.spriteMappings.getValues(spriteId, rarity);
            if (cards != null) {
                pool.addAll(cards);
            }
        }
        boolean verbose = LogFacade.isLoggable(15, 3);
        if (verbose) {
            LogFacade.log(15, 3, new StringBuilder("card pool before filtering: ").append(pool).toString());
        }
        removeFiltered(pool);
        if (verbose) {
            LogFacade.log(15, 3, new StringBuilder("card pool after filtering: ").append(pool).toString());
        }
        // An empty pool, for example when every candidate was already seen, yields 0.
        if (pool.isEmpty()) {
            card = 0;
        } else {
            Integer[] cardIds = (Integer[]) pool.toArray(new Integer[0]);
            // Math.random() is below 1, so the index stays in range: with 3 cards and a draw of
            // 0.7, 0.7 * 3 = 2.1 truncates to index 2.
            card = cardIds[(int) (Math.random() * cardIds.length)].intValue();
            if (LogFacade.isLoggable(15, 2)) {
                LogFacade.log(15, 2,
                        new StringBuilder("generated ").append(rarity + 1).append("-star card ").append(((CardSet) CollectionManager.cardSets.entryAt(card)).getEntryName(CollectionManager.cardSets.localIndex(card))).toString());
            }
        }
        return card;
    }

    /**
     * Deletes through the iterator, which is the way to remove from the set while walking it.
     */
    private void removeFiltered(Collection pool) {
        Iterator i = pool.iterator();
        while (i.hasNext()) {
            if (this.filter.test(((Integer) i.next()).intValue())) {
                i.remove();
            }
        }
    }
}
