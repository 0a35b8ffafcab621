/*
 * Tells the owning tracker it stopped when a setting bundle reports onoff false; getBoolean gives
 * false for a missing key too.
 */
package com.bratatix.innergarden;

import android.os.Bundle;

final class OnOffBundleListener implements SettingListener
{
	final AnalyticsTracker owner;

	OnOffBundleListener(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSettingChanged(Bundle newData)
	{
		boolean playing = newData.getBoolean("onoff");
		if (!playing)
		{
			owner.notifyStopped();
		}
	}
}
