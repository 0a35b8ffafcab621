/*
 * Wraps a new CardSet; setTable attaches its entries, and build registers the set in
 * CollectionManager.cardSets under its name, empty if null, and its base index.
 */
package com.bratatix.innergarden.collection;

final class CardSetBuilder {
  private CardSet cardSet;

  CardSetBuilder(String n, int i) {
    cardSet = new CardSet(n, i, (byte) 0);
  }

  final void setTable(CardEntries m) {
    cardSet.table = m;
  }

  final CardSet build() {
    String n = cardSet.name == null ? "" : cardSet.name;
    CollectionManager.cardSets.addEntry(cardSet, n, cardSet.baseIndex);
    return cardSet;
  }
}
