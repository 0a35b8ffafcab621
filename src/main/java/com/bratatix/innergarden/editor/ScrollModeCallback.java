/*
 * A queued command that switches the rotate flag off when the game runs it, which notifies rotate
 * listeners, such as the scroll action registered by EditStack, with false.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Command;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.GardenController;

final class ScrollModeCallback implements Command {
    final ScrollModeAction parent;
    final Game root;

    ScrollModeCallback(ScrollModeAction parent, Game root) {
    this.parent = parent;
    this.root = root;
    }

    @Override
    public final void execute(GardenController manager) {
        this.root.mapWriter.rotateDetector.turnOff();
    }
}
