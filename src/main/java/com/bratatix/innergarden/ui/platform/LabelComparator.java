/*
 * Orders ShareEntry objects by label ignoring case, so "apple" comes before "Banana"; both
 * arguments must be ShareEntry objects or the casts fail.
 */
package com.bratatix.innergarden.ui.platform;

import java.util.Comparator;

final class LabelComparator implements Comparator
{
    final ShareTargets owner;
      
    LabelComparator(ShareTargets owner)
    {
    	super();
        this.owner = owner;
    }
    
    @Override
    public final int compare(Object first, Object second)
    {
        return String.CASE_INSENSITIVE_ORDER.compare(((ShareEntry)first).label, ((ShareEntry)second).label);
    }
}
