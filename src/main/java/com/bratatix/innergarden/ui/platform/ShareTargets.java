/*
 * Builds the chooser's share targets. loadTargets asks the package manager which activities answer
 * the query intent. For each one it copies the template intent, pins the copy to that activity's
 * package, and stores it with the activity's icon and label. Entries are sorted by label,
 * case-insensitively, and createAdapter and intentAt read that same list, so a list position maps
 * straight to an intent.
 */
package com.bratatix.innergarden.ui.platform;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import com.bratatix.innergarden.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareTargets
{
    private ArrayList targets = new ArrayList();
    
    public ShareTargets(Intent query, Intent template)
    {
    	super();
        this.loadTargets(query, template);
    }
    
    public final ListAdapter createAdapter()
    {
        return new ShareEntryAdapter(this, this.targets);
    }
    
    public final Intent intentAt(int position)
    {
        return ((ShareEntry)this.targets.get(position)).intent;
    }
    
    public final boolean isEmpty()
    {
        return this.targets.isEmpty();
    }
    
    private void loadTargets(Intent query, Intent template)
    {
        PackageManager packageManager = Game.getInstance().activity.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(query, 0);

        if (!infos.isEmpty())
        {
            for (ResolveInfo info : infos)
            {
                Intent intent = new Intent(template);
                // Pinning the copy to one package limits it to activities in that app.
                intent.setPackage(info.activityInfo.packageName);
                ShareEntry entry = new ShareEntry(info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), intent);
                if (entry.label != null)
                    targets.add(entry);
            }
            Collections.sort(targets, new LabelComparator(this));
        }
    }
}
