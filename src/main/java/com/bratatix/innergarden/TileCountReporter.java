package com.bratatix.innergarden;

/**
 * Passes to the tracker's listeners how often a tile was picked this session,
 * one report per tile, labelled "tile <set>/<item>".
 */
final class TileCountReporter implements StatusCallback
{
	final AnalyticsTracker owner;

	TileCountReporter(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	@Override
	public final void report(String setName, String itemName, int count)
	{
		owner.notifyCount("tile " + setName + "/" + itemName, count);
	}
}
