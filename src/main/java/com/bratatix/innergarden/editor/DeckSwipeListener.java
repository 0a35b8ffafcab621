/*
 * A queued callback whose first step polls the dispatcher's scroll listeners with a null event and
 * discards the result; its last step does nothing.
 */
package com.bratatix.innergarden.editor;

final class DeckSwipeListener implements Callback {
    final TouchDispatcher owner;

    DeckSwipeListener(TouchDispatcher owner) {
    this.owner = owner;
    }

    @Override
    public final void onFirst() {
        this.owner.scrollListeners.isSet();
    }

    @Override
    public final void onLast() {
    }
}
