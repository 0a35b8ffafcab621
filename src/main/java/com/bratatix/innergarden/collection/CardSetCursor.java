/*
 * Walks a card set's table slot by slot, with size fixed at construction; hasMore skips empty
 * slots, so it must be called before the getters, which read the current slot directly.
 */
package com.bratatix.innergarden.collection;

public final class CardSetCursor {
  final CardSet cardSet;
  private int position;
  private final int size;

  public CardSetCursor(CardSet set) {
    cardSet = set;
    position = 0;
    size = cardSet.table.size();
  }

  public final boolean hasMore() {
    while (position < size && cardSet.table.get(position) == null) {
      position++;
    }
    return position < size;
  }

  public final void next() {
    position++;
  }

  public final int getIndex() {
    // Global card index: with baseIndex 100 and position 3 this returns 103.
    return cardSet.baseIndex + position;
  }

  public final int getRarity() {
    return cardSet.table.get(position).getId();
  }

  public final int[] getTiles() {
    return cardSet.table.get(position).getPositions();
  }

  public final int[] getSprites() {
    return cardSet.table.get(position).getOffsets();
  }

  public final int[] getCollections() {
    return cardSet.table.get(position).getWeights();
  }
}
