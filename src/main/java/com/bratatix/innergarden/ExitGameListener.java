/*
 * Button handler that finishes the activity first and then dismisses the dialog that hosted the
 * button.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class ExitGameListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	ExitGameListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
		dialog.dismiss();
	}
}
