package com.bratatix.innergarden;

/**
 * Passes to the tracker's listeners how often a tile was selected,
 * one report per tile, labelled "tile selected <set>/<item>".
 */
final class TileSelectionReporter implements StatusCallback
{
	final AnalyticsTracker owner;

	TileSelectionReporter(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	@Override
	public final void report(String setName, String itemName, int count)
	{
		owner.notifyCount("tile selected " + setName + "/" + itemName, count);
	}
}
