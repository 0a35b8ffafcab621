package com.bratatix.innergarden;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * Orders map files by name, as the activity's locale sorts text.
 */
final class MapFileComparator implements Comparator<File>
{
	final ZahradaActivity activity;
	private final Collator collator;

	MapFileComparator(ZahradaActivity activity)
	{
		this.activity = activity;
		this.collator = Collator.getInstance(activity.getResources().getConfiguration().locale);
	}

	@Override
	public final int compare(File a, File b)
	{
		return collator.compare(a.getName(), b.getName());
	}
}
