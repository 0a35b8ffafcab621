/*
 * Cancels the dialog whenever this button is clicked; the activity passed in is kept but not read.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class CancelRetryListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	CancelRetryListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
