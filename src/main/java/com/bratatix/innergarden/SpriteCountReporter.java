package com.bratatix.innergarden;

/**
 * Passes to the tracker's listeners how often a sprite was picked this session,
 * one report per sprite, labelled "sprite <set>/<item>".
 */
final class SpriteCountReporter implements StatusCallback
{
	final AnalyticsTracker owner;

	SpriteCountReporter(AnalyticsTracker owner)
	{
		this.owner = owner;
	}

	@Override
	public final void report(String setName, String itemName, int count)
	{
		owner.notifyCount("sprite " + setName + "/" + itemName, count);
	}
}
