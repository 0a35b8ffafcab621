/*
 * On a list tap, the tapped position (which) selects the matching intent from ShareTargets. That
 * activity is started first, and then the dialog is dismissed.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

import com.bratatix.innergarden.ui.platform.ShareTargets;

/**
 * Starts the share target picked from a share dialog's list.
 */
final class ShareTargetListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;
	final ShareTargets targets;

	ShareTargetListener(ZahradaActivity activity, ShareTargets targets)
	{
		this.activity = activity;
		this.targets = targets;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(targets.intentAt(which));
		dialog.dismiss();
	}
}
