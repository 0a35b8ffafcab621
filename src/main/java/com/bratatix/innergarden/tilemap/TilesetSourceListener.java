package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

/**
 * Listener for both <Variant><Source> and <Icon><Source> tags.  Ends stores its image
 * source to given variant or icon.
 */
final class TilesetSourceListener implements ElementListener
{
   final TilesetReader reader;
   TilesetSourceListener(TilesetReader reader)
   {
       this.reader = reader;
   }

    @Override
    public final void start(Attributes attr)
    {
        // determine the resource name, prefixed with the pack index for asset packs
        String res = attr.getValue("file");
        // Pack index 0 leaves the name unprefixed. For example, pack 2 and file "a.png" give
        // "2:a.png", the same "index:" prefix AssetPack.unload filters on.
        res = ((reader.packIndex > 0) ? reader.packIndex + ":" : "") + res;

        // create the source builder
        reader.source = new ImgSourceBuilder(res);
    }


    @Override
    public final void end()
    {
        // variant is non-null only inside a Variant, because TilesetVariantListener.end resets it;
        // otherwise this Source belongs to an Icon.
        if (reader.variant != null)
        {
            // this is <Variant><Source>
            // get the ImgSource we're working on
            ImgSource one = reader.source.getSource();

            // size the source from the tileset's tile dimensions
            one.setWidth(reader.tileWidth);
            one.setHeight(reader.tileHeight - 1);

            // attach the source to the current variant
            reader.variant.setSource(one);
        }
        else
        {
            // this is <Icon><Source>
            reader.tileType.setVariant(reader.source.getSource());
        }

        // clean up for next tag
        reader.source = null;
    }
}
