/*
 * Button handler that cancels its dialog on any click; the activity it keeps is never used by it.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class CancelPromptListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	CancelPromptListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
