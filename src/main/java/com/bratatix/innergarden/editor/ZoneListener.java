/*
 * A queued callback whose first step polls the dispatcher's fling listeners with a null event; its
 * last step does nothing.
 */
package com.bratatix.innergarden.editor;

final class ZoneListener implements Callback {
    final TouchDispatcher owner;

    ZoneListener(TouchDispatcher owner) {
    this.owner = owner;
    }

    @Override
    public final void onFirst() {
        this.owner.flingListeners.isSet();
    }

    @Override
    public final void onLast() {
    }
}
