package com.bratatix.innergarden.editor;

/**
 * Queued by onBack. onFirst fires tapListeners, and onLast does nothing.
 */
final class FirstGestureAction implements Callback {
    final TouchDispatcher owner;

    FirstGestureAction(TouchDispatcher owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onFirst() {
        owner.tapListeners.isSet();
    }

    @Override
    public final void onLast() {
    }
}
