package com.bratatix.innergarden.editor;

/**
 * Queued by onSearch. onFirst fires doubleTapListeners, and onLast does nothing.
 */
final class ThirdGestureAction implements Callback {
    final TouchDispatcher owner;

    ThirdGestureAction(TouchDispatcher owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onFirst() {
        owner.doubleTapListeners.isSet();
    }

    @Override
    public final void onLast() {
    }
}
