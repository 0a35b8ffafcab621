package com.bratatix.innergarden;

/**
 * UI-thread half of DeferredResumeTask: resumes the activity.
 */
final class ResumeActivityTask implements Runnable
{
	final DeferredResumeTask owner;

	ResumeActivityTask(DeferredResumeTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		ZahradaActivity.doOnResume(owner.activity);
	}
}
