/*
 * Resume button handler that opens the game scene's event lock and then dismisses the dialog; the
 * stored activity is not read.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class ResumeGameListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	ResumeGameListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Game game = Game.getInstance();
		game.scene.eventLock.open();
		dialog.dismiss();
	}
}
