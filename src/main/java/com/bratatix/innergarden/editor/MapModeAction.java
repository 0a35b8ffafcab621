/*
 * Handles the pinch flag's true or false value. It clears named UI states, returns to the HUD
 * screen, and zooms the scene in or out around the screen centre.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.ui.UiManager;

final class MapModeAction implements Matcher {
    final EditStack owner;

    MapModeAction(EditStack owner) {
    this.owner = owner;
    }

    @Override
    public final boolean matches(Object arg) {
        boolean zoomIn = (Boolean)arg;
        Game game = Game.getInstance();
        this.owner.popAllNamed();
        game.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
        if (zoomIn) {
            game.scene.zoomIn(game.width / 2, game.height / 2);
        } else {
            game.scene.zoomOut(game.width / 2, game.height / 2);
            // After zooming out, the rotate flag is switched off unless the active mode is
            // offscreen.
            boolean isView = game.scene.getActiveMode().isOffscreen();
            boolean rotateOn = game.mapWriter.rotateDetector.isOn();
            if (!isView && rotateOn) {
                game.mapWriter.rotateDetector.turnOff();
            }
        }
        return true;
    }
}
