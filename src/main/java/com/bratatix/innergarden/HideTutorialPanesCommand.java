/*
 * Command that refreshes the tutorial, stats pane and sprite browser screens of the game menu, in
 * that order; the stored host is not read.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.ui.UiManager;

public class HideTutorialPanesCommand implements Command {
    final GardenController host;

    public HideTutorialPanesCommand(GardenController host) {
        this.host = host;
    }

    @Override
    public final void execute(GardenController target) {
        Game game = Game.getInstance();
        UiManager menu = game.menu;
        menu.refreshScreen("tutorial");
        menu.refreshScreen("stats pane");
        menu.refreshScreen("sprite browser");
    }
}
