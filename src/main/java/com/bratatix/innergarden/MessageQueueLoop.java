/*
 * Runs tasks from the activity's task queue one after another on the thread that runs it, forever;
 * there is no exit, so an exception thrown by a task ends the loop.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

final class MessageQueueLoop implements Runnable
{
	final ZahradaActivity activity;

	MessageQueueLoop(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		while (true)
		{
			if (LogFacade.isLoggable(10, 3))
			{
				LogFacade.log(10, 3, "about to dequeue from: " + activity.viewState.taskQueue.toString());
			}
			Runnable baseTask = activity.viewState.taskQueue.take();
			baseTask.run();
			if (LogFacade.isLoggable(10, 3))
			{
				LogFacade.log(10, 3, "dequeued & ran " + baseTask.toString());
			}
		}
	}
}
