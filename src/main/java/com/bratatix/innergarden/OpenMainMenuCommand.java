/*
 * Reloads the world on the target controller, then posts a ReadyEvent on the game's sprite-layer
 * event bus.
 */
package com.bratatix.innergarden;

public final class OpenMainMenuCommand implements Command
{

	@Override
	public final void execute(GardenController target)
	{
		target.reloadWorld();
		Game.getInstance().spriteLayer.post(new com.bratatix.innergarden.event.ReadyEvent());
	}
}
