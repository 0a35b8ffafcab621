package com.bratatix.innergarden.editor;

/**
 * Queued by onBackLongPress. onFirst fires longPressListeners, and onLast does nothing.
 */
final class SecondGestureAction implements Callback {
    final TouchDispatcher owner;

    SecondGestureAction(TouchDispatcher owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onFirst() {
        owner.longPressListeners.isSet();
    }

    @Override
    public final void onLast() {
    }
}
