/*
 * Calls reset on the main menu's trigger for any event, the same call AutosaveHandler makes after
 * saving; returns false.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class LoadRequestHandler implements EventListener {
    final GardenController owner;

    LoadRequestHandler(final GardenController owner) {
        this.owner= owner;
    }
    
    @Override
    public final boolean onEvent(final Event event) {
        owner.mainMenu.reset();
        return false;
    }
}
