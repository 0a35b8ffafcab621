package com.bratatix.innergarden.editor;

/**
 * Queued by startTapGesture. onFirst fires longPressListeners, and onLast does nothing.
 */
final class SecondGestureAction implements Callback {
    final TouchDispatcher owner;

    SecondGestureAction(TouchDispatcher owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onFirst() {
        owner.longPressListeners.fire();
    }

    @Override
    public final void onLast() {
    }
}
