/*
 * Handles the rating prompt's button: opens the store page with no map name, stores 5 under
 * times_prompted_to_rate, and dismisses the dialog.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class NeverRateListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	NeverRateListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Game game = Game.getInstance();
		game.vendingHelper.openStorePage(null);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The value 5 is named as the never-prompt-again flag; commit writes it synchronously.
		int neverPromptAgainFlag = 5;
		sharedPrefs.edit().putInt("times_prompted_to_rate", neverPromptAgainFlag).commit();
		dialog.dismiss();
	}
}
