/*
 * Calls ZahradaActivity.doOnPause on the activity held by the DeferredRestartTask that posted it.
 */
package com.bratatix.innergarden;

final class RestartActivityTask implements Runnable
{
	final DeferredRestartTask owner;

	RestartActivityTask(DeferredRestartTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		ZahradaActivity.doOnPause(owner.activity);
	}
}
