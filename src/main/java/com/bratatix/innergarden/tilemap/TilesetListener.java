/*
 * Handles the root Tileset element by storing the tile size on the reader, where Variant sources
 * later read it, and creating the TilesetBuilder that the nested listeners fill.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <Tileset> tag.  Reads tile_width, tile_height, name and directional
 * attributes.
 */
final class TilesetListener implements ElementListener
{
    final TilesetReader reader;
    TilesetListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    @Override
    public final void start(Attributes attr)
    {
        // tile dimensions and tileset name
        reader.tileWidth = Integer.parseInt(attr.getValue("tile_width"));
        // tile_width and tile_height are required; parseInt throws if either is missing.
        reader.tileHeight = Integer.parseInt(attr.getValue("tile_height"));
        reader.tileset = new TilesetBuilder(attr.getValue("name"),
                reader.tileWidth, reader.tileHeight, reader.packIndex);

        // directional flag
        String dirVal = attr.getValue("directional");
        // An absent attribute or 0 means not directional; any other integer, such as 2, means
        // directional.
        if (dirVal == null || Integer.parseInt(dirVal) == 0)
        {
            reader.tileset.setDirectional(false);
        }
        else
        {
            reader.tileset.setDirectional(true);
        }

        // read base layer number
        String layerVal = attr.getValue("base_tile_idx");
        // base_tile_idx is optional and defaults to 0.
        int layer = (layerVal == null) ? 0 : Integer.parseInt(layerVal);
        reader.tileset.setLayer(layer);
    }

    @Override
    public final void end()
    {}
}
