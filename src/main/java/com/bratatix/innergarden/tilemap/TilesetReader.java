package com.bratatix.innergarden.tilemap;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML reader to create Tileset objects from an input stream containing Tileset xml.
 */
final class TilesetReader
{
    /** namespace of the tileset xml (root element and <Anchor>) */
    private static final String TILESET_NS = "http://pankagency.cz/zahrada/tileset";

    /** for variants - width of their source */
    int tileWidth;

    /** for variants - height of their source */
    int tileHeight;

    /** parsed tileset */
    TilesetBuilder tileset;

    /** currently built tile type */
    TileTypeBuilder tileType;

    /** currently built variant */
    VariantBuilder variant;

    /** currently built image source */
    ImgSourceBuilder source;

    /** index of the asset pack */
    int packIndex;


    /**
     * Parse an input stream with xml text into a Tileset object.
     *
     * @param stream input stream from the asset or the filesystem
     * @param idx index of the asset pack (or 0 if none)
     */
    public TilesetReader(InputStream stream, int idx)
        throws IOException, SAXException
    {

        // remember the pack index for resource names
        packIndex = idx;

        // xml root: <Tileset>
        RootElement root = new RootElement(TILESET_NS, "Tileset");
        // Registered on the root so its start runs before any nested element: it creates the
        // tileset builder and sets tileWidth and tileHeight, which every nested listener relies
        // on.
        root.setElementListener(new TilesetListener(this));

        // <Tileset><TileTypePrecedenceList>
        root.getChild("TileTypePrecedenceList").setTextElementListener(
            new PrecedenceTextListener(this));

        // <Tileset><GlobalTileTypePrecedences><PrecedenceEntry>
        root.getChild("GlobalTileTypePrecedences").
            getChild("PrecedenceEntry").
            setElementListener(new PrecedenceEntryListener(this));

        // <Tileset><TileType>
        Element eTileType = root.getChild("TileType");
        // The TileType listener sets reader.tileType on start and clears it on end; the Variant,
        // Source and Icon listeners below write into it.
        eTileType.setElementListener(new TileTypeListener(this));

        // <Tileset><TileType><Variant>
        Element eVariant = eTileType.getChild("Variant");
        // The Variant listener clears reader.variant on end, so outside a Variant it is null;
        // TilesetSourceListener.end relies on this to tell Variant sources from Icon sources.
        eVariant.setElementListener(new TilesetVariantListener(this));

        // <Tileset><TileType><Variant><Source>
        Element eSource = eVariant.getChild("Source");
        // The same listener class handles both Source paths; only its end() tells them apart.
        eSource.setElementListener(new TilesetSourceListener(this));

        // <Tileset><TileType><Variant><Source><SubRect>
        eSource.getChild("SubRect").setStartElementListener(new TilesetSubRectListener(this));

        // <Tileset><TileType><Variant><Source><Anchor> in the tileset namespace
        eSource.getChild(TILESET_NS, "Anchor").setStartElementListener(new TilesetAnchorListener(this));

        // <Tileset><TileType><Icon>
        Element eIcon = eTileType.getChild("Icon");
        eIcon.setElementListener(new IconListener(this));

        // <Tileset><TileType><Icon><Source>
        eSource = eIcon.getChild("Source");
        // Icon sources use their own SubRect listener, which also reads w and h, because
        // TilesetSourceListener.end sizes only Variant sources.
        eSource.setElementListener(new TilesetSourceListener(this));

        // <Tileset><TileType><Icon><Source><SubRect>
        eSource.getChild("SubRect").setStartElementListener(new IconSubRectListener(this));

        // start parsing...
        Xml.parse(new BufferedReader(new InputStreamReader(stream)),
                  root.getContentHandler());
    }


    /**
     * Quickly read the file to get just the tileset name.
     *
     * @param stream input stream containing the xml
     * @return the value of the name="" attribute or empty string if not found
     *
     * @throws IOException if IO error occurs (passed from the stream)
     * @throws XmlPullParserException if invalid format
     */
    public static String readTilesetName(InputStream stream)
        throws IOException, XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(stream, null);

        // stop at first tag; we're only interested in the Tileset
        int event = parser.getEventType();
        // Only the first start tag matters: it either yields the name or rejects the file, so the
        // rest of the document is never read.
        while (event != XmlPullParser.END_DOCUMENT)
        {
            if (event == XmlPullParser.START_TAG)
            {
                String tag = parser.getName();
                if (tag.equals("Tileset"))
                {
                    // try to get name attribute
                    String attrName;
                    for (int i = 0, N = parser.getAttributeCount(); i < N; i++)
                    {
                        attrName = parser.getAttributeName(i);
                        if (attrName.equals("name"))
                        {
                            // If several name attributes are present, the first one wins.
                            return parser.getAttributeValue(i);
                        }
                    }
                    // A Tileset element without a name attribute gives an empty string, not null.
                    return "";
                }
                else
                {
                    // first tag was something else than Tileset
                    throw new XmlPullParserException("not a Tileset file");
                }
            }
            event = parser.next();
        }
        // Reached only when the document has no start tag at all.
        return "";
    }
}
