/*
 * Opens the store page for the map name given at construction, then dismisses the dialog;
 * NeverRateListener makes the same call with null.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class SelectUrlListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;
	final String mapName;

	SelectUrlListener(ZahradaActivity activity, String mapName)
	{
		this.activity = activity;
		this.mapName = mapName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Game game = Game.getInstance();
		game.vendingHelper.openStorePage(mapName);
		dialog.dismiss();
	}
}
