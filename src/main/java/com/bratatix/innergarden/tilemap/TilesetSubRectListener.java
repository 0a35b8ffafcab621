package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <SubRect> tag in <Variant><Source>.
 */
final class TilesetSubRectListener implements StartElementListener
{
     final TilesetReader reader;
     TilesetSubRectListener(TilesetReader reader)
    {
    this.reader = reader;
    }

    @Override
    public final void start(Attributes attr)
    {
        // x and y are both required; a missing or non-numeric value makes parseInt throw. Writes
        // to the builder that TilesetSourceListener.start created.
        int x = Integer.parseInt(attr.getValue("x"));
        int y = Integer.parseInt(attr.getValue("y"));
        reader.source.setOffset(x, y);
    }
}
