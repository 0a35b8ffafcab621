/*
 * Reads the required x and y of an Anchor in a Variant Source into the current source builder's
 * anchor; a missing or non-numeric value makes parseInt throw.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <Anchor> tag in <Variant><Source>.
 */

final class TilesetAnchorListener implements StartElementListener
{
        final TilesetReader reader;
        TilesetAnchorListener(TilesetReader reader)
        {
        this.reader = reader;
        }

        @Override
        public final void start(Attributes attr)
        {
            int x = Integer.parseInt(attr.getValue("x"));
            int y = Integer.parseInt(attr.getValue("y"));
            reader.source.setAnchor(x, y);
        }
    }
