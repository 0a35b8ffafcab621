/*
 * Resumes the game scene with the map name saved under current_map and the leaving flag, logging
 * entry and exit when allowed.
 */
package com.bratatix.innergarden;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class UnPauseCommand implements Command
{
	private final boolean leaving;

	public UnPauseCommand(boolean leaving)
	{
		this.leaving = leaving;
	}

	@Override
	public final void execute(GardenController target)
	{
		boolean logEnter = LogFacade.isLoggable(10, 2);
		if (logEnter)
		{
			LogFacade.log(10, 2, "UnPause.execute(): enter " + "(from outside=" + leaving + ")");
		}
		Game game = Game.getInstance();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(game.activity);
		// LoadMapCommand writes this key after saving a generated map; with no saved value the
		// scene gets an empty string.
		String currentWorld = sharedPrefs.getString("current_map", "");
		game.scene.resume(currentWorld, leaving);
		if (logEnter)
		{
			LogFacade.log(10, 2, "UnPause.execute(): exit");
		}
	}
}
