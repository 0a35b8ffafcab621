/*
 * Closes the dialog through cancel when its button is pressed; the stored activity is not read
 * here.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	CancelDialogListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
