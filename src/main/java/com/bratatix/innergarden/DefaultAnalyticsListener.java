/*
 * Call order matters: onSessionStart must come first, because it opens the store and inserts the
 * row that onSessionDuration and onFinished later update. Before any session start, those two only
 * log.
 */
package com.bratatix.innergarden;

import android.content.ContentValues;

import com.bratatix.innergarden.util.logging.LogFacade;
import com.bratatix.session.SessionStore;

/**
 * The tracker's own listener: logs every report on the analytics channel (14) and records the
 * sessions (installation id, number, start, duration, end) in the local session store.
 */
final class DefaultAnalyticsListener implements AnalyticsListener
{
	final AnalyticsTracker owner;
	/** Opened on the first session, so nothing is stored while analytics are off. */
	private SessionStore store;

	DefaultAnalyticsListener(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	/**
	 * Writes at level 3 on channel 14, and drops the message when LogFacade reports that pair as
	 * not loggable.
	 */
	private static void log(String message)
	{
		if (LogFacade.isLoggable(14, 3))
		{
			LogFacade.log(14, 3, "Analytics: " + message);
		}
	}

	@Override
	public final void onPaused()
	{
		log("paused");
	}

	@Override
	public final void onResumed()
	{
		log("resumed");
	}

	@Override
	public final void onEvent(int eventCode, String name)
	{
		log("event " + eventCode + ": " + name);
	}

	@Override
	public final void onNamedEvent(String name)
	{
		log("event " + name);
	}

	@Override
	public final void onFirstUse(String name)
	{
		log("first use of " + name);
	}

	@Override
	public final void onCount(String name, int number)
	{
		log("count " + name + ": " + number);
	}

	@Override
	public final void onStopped()
	{
		log("stopped");
	}

	@Override
	public final void onSessionStart(String id, int sessionNumber)
	{
		log("session " + sessionNumber + " of " + id + " started");
		// The store is created once, from the application context of the game's activity, and
		// reused for every later session.
		if (store == null)
		{
			store = new SessionStore(Game.getInstance().activity.getApplicationContext());
		}
		ContentValues values = new ContentValues();
		values.put("installation", id);
		values.put("number", sessionNumber);
		// The start time is in epoch milliseconds, while the duration is reported in seconds.
		values.put("started", System.currentTimeMillis());
		store.startSession(values);
	}

	@Override
	public final void onSessionDuration(int seconds)
	{
		log("session lasted " + seconds + " s");
		// Without an earlier onSessionStart there is no store and no row, so the duration is only
		// logged.
		if (store != null)
		{
			ContentValues values = new ContentValues();
			values.put("duration", seconds);
			store.updateSession(values);
		}
	}

	@Override
	public final void onGameSaved()
	{
		log("game saved");
	}

	@Override
	public final void onFinished()
	{
		log("session finished");
		if (store != null)
		{
			ContentValues values = new ContentValues();
			values.put("finished", System.currentTimeMillis());
			store.updateSession(values);
		}
	}
}
