package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for the <Variant> tag.  Reads its index and probability attributes.
 */
final class TilesetVariantListener implements ElementListener
{
    final TilesetReader reader;
    TilesetVariantListener(TilesetReader reader)
    {
        this.reader = reader;
    }

    /** tile variant index parsed from XML */
    private int variantIndex;

    @Override
    public final void start(Attributes attr)
    {
        // create the variant
        reader.variant = new VariantBuilder();

        // read index and probability
        variantIndex = Integer.parseInt(attr.getValue("index"));
        // index is required. probability is optional and defaults to a weight of 1; if present, it
        // must parse as a float.
        int whIdx = attr.getIndex("probability");
        float weight = (whIdx != -1) ? Float.parseFloat(attr.getValue(whIdx)) : 1;
        reader.variant.setWeight(weight);
    }

    /**
     * The enclosing TileType start has already set reader.tileType. A duplicate index goes to
     * putVariant unchanged.
     */
    @Override
    public final void end()
    {
        // put this variant to the current tile type
        reader.tileType.putVariant(variantIndex, reader.variant.getVariant());

        // clean up
        reader.variant = null;
        // Clearing variant here is what makes later Icon sources take the icon branch in
        // TilesetSourceListener.
        variantIndex = 0;
    }
}
