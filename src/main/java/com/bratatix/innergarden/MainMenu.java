package com.bratatix.innergarden;

/**
 * Flag of unsaved changes: set by an edit (or a full resume, whose state lives in the backup
 * copy), read and cleared by the autosave on entering the menu, cleared when a map is loaded or
 * saved by hand.
 */
final class MainMenu
{
	private volatile boolean triggered;

	final void trigger()
	{
		triggered = true;
	}

	final boolean isTriggered()
	{
		return triggered;
	}

	final void reset()
	{
		triggered = false;
	}
}
