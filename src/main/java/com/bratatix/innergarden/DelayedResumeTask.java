package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

/**
 * Work that waits until the world is shown (event 15) after the first resume: on the UI thread
 * it prompts the user to rate the app when a prompt is due.
 */
final class DelayedResumeTask implements EventListener, Runnable
{
	final ZahradaActivity activity;
	final Game game;

	DelayedResumeTask(ZahradaActivity activity, Game game)
	{
		this.activity = activity;
		this.game = game;
	}

	/**
	 * Runs once; returns false.
	 */
	@Override
	public final boolean onEvent(Event event)
	{
		game.spriteLayer.unsubscribe(15, this);
		game.panel.post(this);
		return false;
	}

	@Override
	public final void run()
	{
		if (ZahradaActivity.shouldPromptToRate(activity))
		{
			ZahradaActivity.showRateUsDialog(activity);
		}
	}
}
