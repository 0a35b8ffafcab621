/*
 * When run, posts a RestartActivityTask to the game panel, which then calls
 * ZahradaActivity.doOnPause.
 */
package com.bratatix.innergarden;

final class DeferredRestartTask implements Runnable
{
	final ZahradaActivity activity;

	DeferredRestartTask(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Game game = Game.getInstance();
		game.panel.post(new RestartActivityTask(this));
	}
}
