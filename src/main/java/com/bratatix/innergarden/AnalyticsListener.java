/*
 * Callbacks through which a tracker passes each report; DefaultAnalyticsListener logs them all and
 * keeps session start, duration and end in a store.
 */
package com.bratatix.innergarden;

/**
 * Receives the reports of an AnalyticsTracker.
 */
interface AnalyticsListener
{
	void onPaused();

	void onResumed();

	void onEvent(int eventCode, String name);

	void onNamedEvent(String name);

	void onFirstUse(String name);

	void onCount(String name, int number);

	void onStopped();

	void onSessionStart(String id, int sessionNumber);

	void onSessionDuration(int seconds);

	void onGameSaved();

	void onFinished();
}
