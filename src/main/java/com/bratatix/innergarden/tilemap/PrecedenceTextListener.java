package com.bratatix.innergarden.tilemap;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <TileTypePrecedenceList> tag.  Reads its content for precedence
 * values.
 */
final class PrecedenceTextListener implements TextElementListener
{
    final TilesetReader reader;
    PrecedenceTextListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    @Override
    public final void start(Attributes attr)
    {} // nothing

    /**
     * value is the element's whole text content, passed unparsed to the builder.
     */
    @Override
    public final void end(String value)
    {
        reader.tileset.setPrecedenceList(value);
    }
}
