package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <TileType> tag.  Reads its name attribute
 */
final class TileTypeListener implements ElementListener
{
    final TilesetReader reader;
    TileTypeListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    /** tile type index parsed from in XML */
    private int typeIndex;

    /**
     * reader.tileType lives from here until end(), and the Variant and Icon listeners write into
     * it meanwhile.
     */
    @Override
    public final void start(Attributes attr)
    {
        // read name
        reader.tileType = new TileTypeBuilder(attr.getValue("name"));

        // read transition_tileset property
        String tc = attr.getValue("transition_tileset");
        // transition_tileset is optional; without it the builder keeps its default source.
        if (tc != null)
        {
            reader.tileType.setSource(tc);
        }

        // remember order
        typeIndex = Integer.parseInt(attr.getValue("index"));
    }

    /**
     * The tile type is built only after all its variants and its icon have been added.
     */
    @Override
    public final void end()
    {
        // add the type to the tileset object
        reader.tileset.addTileType(typeIndex, reader.tileType.build());

        // clean up
        reader.tileType = null;
        typeIndex = 0;
    }
}
