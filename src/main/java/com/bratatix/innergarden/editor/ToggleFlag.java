/*
 * A boolean flag that notifies its listeners with the new value on every turnOn or turnOff, even
 * when the value is unchanged; toggle flips it.
 */
package com.bratatix.innergarden.editor;

public final class ToggleFlag extends ListenerList {
    private boolean on;

    public final void turnOn() {
        this.on = true;
        notifyAll(new Boolean(true));
    }

    public final void turnOff() {
        this.on = false;
        notifyAll(new Boolean(false));
    }

    public final boolean isOn() {
        return this.on;
    }

    public final void toggle() {
        if (!this.on) {
            turnOn();
        } else {
            turnOff();
        }
    }
}
