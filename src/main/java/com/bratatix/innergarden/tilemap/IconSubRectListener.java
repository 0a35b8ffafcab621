/*
 * Reads x, y, w and h from a SubRect in an Icon Source into the source builder that
 * TilesetSourceListener.start created, so icon sources take their size only from here.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for <SubRect> nested in an <Icon><Source> tag.
 */
final class IconSubRectListener implements StartElementListener
{
    final TilesetReader reader;
    IconSubRectListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // A missing or non-numeric attribute makes parseInt throw and ends the parse.
        int x = Integer.parseInt(attributes.getValue("x"));
        int y = Integer.parseInt(attributes.getValue("y"));
        reader.source.setOffset(x, y);
        int w = Integer.parseInt(attributes.getValue("w"));
        int h = Integer.parseInt(attributes.getValue("h"));
        reader.source.setSize(w, h);
    }
}
