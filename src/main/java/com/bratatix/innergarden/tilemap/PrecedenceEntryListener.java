package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <PrecedenceEntry> tag.  Reads its attributes for explicit tile type
 * precedence specifications.
 */
final class PrecedenceEntryListener implements ElementListener
{
    final TilesetReader reader;
    PrecedenceEntryListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    @Override
    public final void start(Attributes attr)
    {
        // Both attributes are required. The tileset builder already exists, because this element
        // sits inside Tileset, whose start has run.
        int type = Integer.parseInt(attr.getValue("tile_type"));
        int prec = Integer.parseInt(attr.getValue("precedence"));
        reader.tileset.addPrecedence(type, prec);
    }

    @Override
    public final void end()
    {
    } // nothing
}
