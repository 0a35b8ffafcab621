package com.bratatix.innergarden;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the mounting of removable storage and checks the file storage again.
 */
final class MediaMountReceiver extends BroadcastReceiver
{
	final ZahradaActivity activity;

	MediaMountReceiver(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		FileStorage.refresh();
	}
}
