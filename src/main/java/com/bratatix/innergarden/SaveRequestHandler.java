/*
 * Sets the main menu's trigger for any event; AutosaveHandler checks it before saving. Returns
 * false.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class SaveRequestHandler implements EventListener {
    final GardenController owner;

    SaveRequestHandler(final GardenController owner) {
        this.owner= owner;
    }

    @Override
    public final boolean onEvent(final Event event) {
        owner.mainMenu.trigger();
        return false;
    }
}
