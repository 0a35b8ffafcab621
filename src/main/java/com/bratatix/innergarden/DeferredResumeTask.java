package com.bratatix.innergarden;

/**
 * Resume work of the activity, run on the message-loop thread: takes the resume permit and
 * hands the resume to the UI thread.
 */
final class DeferredResumeTask implements Runnable
{
	final ZahradaActivity activity;

	DeferredResumeTask(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// doOnResume releases the permit again.
		activity.viewState.resumeLock.acquireUninterruptibly();
		Game game = Game.getInstance();
		game.panel.post(new ResumeActivityTask(this));
	}
}
