/*
 * Ties a confirm/cancel callback to the dispatcher's gesture flag: confirming switches gesture
 * listeners off and cancelling switches them back on.
 */
package com.bratatix.innergarden.editor;

final class BarListener implements TapCallback {
    final TouchDispatcher owner;

    BarListener(TouchDispatcher owner) {
    this.owner = owner;
    }

    @Override
    public final void onCancel() {
        this.owner.gestureListeners.turnOn();
    }

    @Override
    public final void onConfirm() {
        this.owner.gestureListeners.turnOff();
    }
}
