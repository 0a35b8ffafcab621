/*
 * Adapter that feeds ShareEntry items to a list view. ShareTargets creates it over its own sorted
 * target list, so positions here match ShareTargets.intentAt.
 */
package com.bratatix.innergarden.ui.platform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;

import java.util.List;

final class ShareEntryAdapter extends BaseAdapter
{
    /**
     * The parent.
     */
    final ShareTargets owner;
    
    private List entries;
    
    ShareEntryAdapter(ShareTargets owner, List entries)
    {
        super();
        this.owner = owner;
        this.entries = entries;
    }
    
    @Override
    public final int getCount()
    {
        return entries.size();
    }
    
    @Override
    public final Object getItem(int i)
    {
        return entries.get(i);
    }
    
    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the row id, since entries carry no id of their own.
        return position;
    }
    
    @Override
    public final View getView(int i, View view, ViewGroup parent)
    {
        // A recycled row is reused and only its icon and text are replaced; a new row is inflated
        // from share_chooser_entry only when none is passed in.
        if (view == null)
        {
            LayoutInflater inf = Game.getInstance().activity.getLayoutInflater();
            View localView = inf.inflate(R.layout.share_chooser_entry, null);
            view = localView;
        }
        
        ((ImageView)view.findViewById(R.id.share_menu_entry_icon)).setImageDrawable(((ShareEntry)entries.get(i)).icon);
        ((TextView)view.findViewById(R.id.share_menu_entry_text)).setText(((ShareEntry)entries.get(i)).label);
        return view;
    }
}
