/*
 * Turns host animation on or off from a setting bundle's onoff flag; a missing key turns it off.
 */
package com.bratatix.innergarden;

import android.os.Bundle;

public final class PauseStateListener implements SettingListener
{
	final GardenController host;

	public PauseStateListener(GardenController host)
	{
		this.host = host;
	}

	@Override
	public final void onSettingChanged(Bundle newData)
	{
		boolean enabled = newData.getBoolean("onoff");
		host.setAnimating(enabled);
	}
}
