/*
 * Variant grid that can be read and written per position, copied, and written out with an
 * XmlSerializer.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public interface TileVariantLayer {
    int getIndex(int posX, int posY);

    void setValue(int posX, int posY, int val);

    TileVariantLayer copy();

    void write(XmlSerializer xs) throws IOException;
}
