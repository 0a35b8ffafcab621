/*
 * Opens the system memory card settings screen by starting its intent action from the activity,
 * then dismisses the dialog.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenStorageSettingsListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;

	OpenStorageSettingsListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent("android.settings.MEMORY_CARD_SETTINGS");
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
