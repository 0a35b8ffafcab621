package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.collection.CollectionManager;

/**
 * Cards of an available group: the photo when the player owns the card, an empty placeholder
 * otherwise.
 */
final class DefaultLayoutFactory implements LayoutFactory {
    final StatsPane owner;

    DefaultLayoutFactory(StatsPane owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public final PanelLayout create(int x, int y, int cardId) {
        return CollectionManager.prefs.getCount(cardId) > 0
                ? owner.buildOwnedCardLayout(x, y, cardId)
                : owner.buildEmptyCardLayout(x, y, cardId);
    }
}
