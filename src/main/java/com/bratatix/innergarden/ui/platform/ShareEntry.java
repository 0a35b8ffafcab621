/*
 * Holds one share target: the icon and label shown in the chooser list and the intent to start
 * when that row is picked.
 */
package com.bratatix.innergarden.ui.platform;

import android.content.Intent;
import android.graphics.drawable.Drawable;

final class ShareEntry
{
	/**
	 * The icon.
	 */
	public Drawable icon;
	
	/**
	 * The label.
	 */
	public String label;
	
	/**
	 * The Android intent.
	 */
	public Intent intent;
	
	ShareEntry(Drawable icon, String label, Intent intent)
	{
		super();
		this.icon = icon;
		this.label = label;
		this.intent = intent;
	}
}
