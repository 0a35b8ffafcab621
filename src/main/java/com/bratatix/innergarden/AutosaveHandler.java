/*
 * Acts only while the main menu's trigger is set, which SaveRequestHandler does. It shows an
 * autosave toast, then saves the current map and deletes it when saving returns true. An
 * IOException message is shown instead of propagating. It then sends message 6 to the panel and
 * resets the trigger.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

import java.io.IOException;

final class AutosaveHandler implements EventListener {
    final GardenController owner;

    AutosaveHandler(final GardenController owner) {
        this.owner= owner;
    }

    @Override
    public final boolean onEvent(final Event event) {
        if (owner.mainMenu.isTriggered()) {
            final Game game= Game.getInstance();
            game.panel.showToast(game.activity.getResources().getString(R.string.autosaving_toast_msg));
            try {
                if (owner.saveCurrentMap())
                	owner.deleteCurrentMap();
            } catch (final IOException e) {
                game.panel.showMessage(e.getMessage());
            }
            game.panel.sendEmptyMessage(6);
            owner.mainMenu.reset();
        }
        return false;
    }
}
