package com.bratatix.innergarden.editor;

/**
 * Queued by startScrollGesture. onFirst fires doubleTapListeners, and onLast does nothing.
 */
final class ThirdGestureAction implements Callback {
    final TouchDispatcher owner;

    ThirdGestureAction(TouchDispatcher owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onFirst() {
        owner.doubleTapListeners.fire();
    }

    @Override
    public final void onLast() {
    }
}
