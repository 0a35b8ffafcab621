/*
 * DialogPreference whose confirmation dialog resets the card collection.
 * CollectionManager.resetCollection runs only when the dialog closes with a positive result, so
 * cancelling or dismissing leaves the collection untouched.
 */
package com.bratatix.innergarden.ui.platform;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.bratatix.innergarden.collection.CollectionManager;

public class ResetCardsCollectionPreference extends DialogPreference
{	
	public ResetCardsCollectionPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		if (positiveResult == true)
			CollectionManager.resetCollection();
	}
}
