package com.bratatix.innergarden;

/**
 * Passes to the tracker's listeners how often a sprite was selected,
 * one report per sprite, labelled "sprite selected <set>/<item>".
 */
final class SpriteSelectionReporter implements StatusCallback
{
	final AnalyticsTracker owner;

	SpriteSelectionReporter(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	@Override
	public final void report(String setName, String itemName, int count)
	{
		owner.notifyCount("sprite selected " + setName + "/" + itemName, count);
	}
}
