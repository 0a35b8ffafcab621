package com.bratatix.innergarden;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives package broadcasts and, for asset packs (packages named
 * "com.bratatix.innergarden.<name>"), queues an AssetPackTask that the game runs at the next
 * resume: 0 adds the pack, 1 removes it, 2 upgrades it.
 */
final class PackageChangeReceiver extends BroadcastReceiver
{
	final ZahradaActivity activity;

	PackageChangeReceiver(ZahradaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String packageName = intent.getData().getSchemeSpecificPart();
		if (!packageName.startsWith("com.bratatix.innergarden."))
		{
			return;
		}
		String action = intent.getAction();
		// The removal and addition that are part of a replacement are followed by REPLACED.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		int updateType;
		if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing)
		{
			updateType = 0;
		}
		else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing)
		{
			updateType = 1;
		}
		else if (Intent.ACTION_PACKAGE_REPLACED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action))
		{
			updateType = 2;
		}
		else
		{
			return;
		}
		GardenController scene = Game.getInstance().scene;
		scene.addPendingAction(new AssetPackTask(scene, packageName, updateType));
	}
}
