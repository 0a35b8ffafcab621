package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <Icon> tag.  Start/end method does nothing, because the Icon
 * is finished when its child <Source> is finished.
 */
final class IconListener implements ElementListener
{
    final TilesetReader reader;

    IconListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    /**
     * The Icon element has no attributes of its own; its Source child builds the icon and hands it
     * to the tile type.
     */
    @Override
    public final void start(Attributes attr)
    {} // nothing

    @Override
    public final void end()
    {} // nothing
}
