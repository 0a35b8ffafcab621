/*
 * On dismissal, removes managed dialog 3 from the activity so it is built anew the next time it is
 * shown.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final ZahradaActivity activity;

	DialogDismissListener(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.removeDialog(3);
	}
}
