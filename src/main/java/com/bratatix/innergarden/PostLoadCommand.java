/*
 * Finishes a load: reloads the world, sends message 6 to the panel, starts the tutorial state,
 * screen and dialog for a new game, then posts ReadyEvent.
 */
package com.bratatix.innergarden;

public final class PostLoadCommand implements Command {

    @Override
    public final void execute(GardenController target) {
        target.reloadWorld();
        Game game = Game.getInstance();
        game.panel.sendEmptyMessage(6);
        if (target.newGame) {
            target.editState.pushNamed("tutorial");
            game.menu.replaceScreenWithTransition("tutorial");
            target.showTutorialDialog();
        }
        game.spriteLayer.post(new com.bratatix.innergarden.event.ReadyEvent());
    }
}
