/*
 * Reads a map XML document with android.sax. The constructor attaches a listener object to each
 * element of interest and then parses the whole stream at once, so every callback runs before the
 * constructor returns. Each listener receives this loader. Nothing in this class assigns the
 * package-visible builder fields or uses the stack, so getMap depends on the listeners having set
 * map during parsing. bindTiledLayer wires the TiledLayer subtree both under the root and inside
 * each Overlay, so overlay layers use the same handlers as the main layer. Two static helpers
 * pull-parse a stream only far enough to find the map size or the tileset name.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.bratatix.innergarden.util.ImageSize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Stack;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MapLoader {
    Stack stack = new Stack();
    MapBuilder map;
    TileMapHolder transitionDescriptors;
    SpriteLayerBuilder spriteLayer;
    TileIdLayerHolder tiledLayer;
    SparseTileMapBuilder transitionOverlays;
    TileVariantMapBuilder tileIds;
    TileVariantsHolder variantsHolder;
    TransitionOverlayLayerBuilder spriteInstances;
    BaseTileTypeListener overlayListener;

    /**
     * Every listener must be registered before Xml.parse runs, because android.sax dispatches only
     * to elements already set up on the tree. A read or parse error is thrown from here, and no
     * loader is produced.
     */
    public MapLoader(InputStream inputStream) throws IOException, SAXException {
        RootElement rootElement = new RootElement("http://pankagency.cz/zahrada/map", "Map");
        rootElement.setElementListener(new SizeElementListener(this, (byte) 0));
        Element tiledLayerElement = bindTiledLayer(rootElement);
        Element transitionOverlaysElement = tiledLayerElement.getChild("TransitionOverlays");
        transitionOverlaysElement.setElementListener(new TileElementListener(this, (byte) 0));
        Element overlayElement = transitionOverlaysElement.getChild("Overlay");
        overlayElement.setElementListener(new BaseTileTypeListener(this, (byte) 0));
        Element transitionDescriptorsElement = transitionOverlaysElement.getChild("TransitionDescriptors");
        transitionDescriptorsElement.setTextElementListener(new TextContentListener(this, (byte) 0));
        bindTiledLayer(overlayElement);
        Element spriteLayerElement = rootElement.getChild("SpriteLayer");
        spriteLayerElement.setElementListener(new SpritesetElementListener(this, (byte) 0));
        Element spriteInstanceElement = spriteLayerElement.getChild("SpriteInstance");
        spriteInstanceElement.setStartElementListener(new SpriteElementListener(this));
        // InputStreamReader decodes the bytes with the platform default charset.
        android.util.Xml.parse(new BufferedReader(new InputStreamReader(inputStream)), rootElement.getContentHandler());
    }

    /**
     * TileIds and TileVariantsList each accept two forms: a Full element read as text, or a
     * Partial element with one Tile start element per entry. The TiledLayer element is returned so
     * the caller can attach more children to it.
     */
    private Element bindTiledLayer(Element element) {
        Element tiledLayerElement = element.getChild("TiledLayer");
        tiledLayerElement.setElementListener(new TilesetElementListener(this, (byte) 0));
        Element tileIdsElement = tiledLayerElement.getChild("TileIds");
        Element fullTileIds = tileIdsElement.getChild("Full");
        fullTileIds.setTextElementListener(new LabelTextHandler(this, (byte) 0));
        Element partialTileIds = tileIdsElement.getChild("Partial");
        partialTileIds.setElementListener(new FlagElementListener(this, (byte) 0));
        Element tileElement = partialTileIds.getChild("Tile");
        tileElement.setStartElementListener(new CollectionIndex(this));
        Element variantsListElement = tiledLayerElement.getChild("TileVariantsList");
        Element fullVariants = variantsListElement.getChild("Full");
        fullVariants.setTextElementListener(new DescriptionTextHandler(this, (byte) 0));
        Element partialVariants = variantsListElement.getChild("Partial");
        partialVariants.setElementListener(new ListElementListener(this, (byte) 0));
        Element variantTileElement = partialVariants.getChild("Tile");
        variantTileElement.setStartElementListener(new TileVariantStartListener(this));
        return tiledLayerElement;
    }

    /**
     * Calls build again on every call and returns whatever the builder gives.
     */
    public final GardenMap getMap() {
        return this.map.build();
    }

    /**
     * Only the first start tag is examined as the map: for example, <Map width="20" height="15">
     * gives ImageSize(20, 15). If that tag is not Map, the result is null. If Map lacks a positive
     * width or height, the loop reaches a child tag that is not Map, so the result is again null.
     * A non-numeric value throws NumberFormatException. A null encoding lets the parser choose
     * one.
     */
    public static ImageSize readMapSize(InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = android.util.Xml.newPullParser();
        xmlPullParser.setInput(inputStream, null);
        int eventType = xmlPullParser.getEventType();
        int width = 0;
        int height = 0;

        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                if (!xmlPullParser.getName().equals("Map")) {
                    return null;
                }
                int attributeCount = xmlPullParser.getAttributeCount();

                for (int i = 0; i < attributeCount; ++i) {
                    if (xmlPullParser.getAttributeName(i).equals("width")) {
                        width = Integer.parseInt(xmlPullParser.getAttributeValue(i));
                    } else {
                        if (xmlPullParser.getAttributeName(i).equals("height")) {
                            height = Integer.parseInt(xmlPullParser.getAttributeValue(i));
                        }
                    }
                }

                if (width > 0 && height > 0) {
                    return new ImageSize(width, height);
                }
            }
        }

        return null;
    }

    /**
     * Stops at the first TiledLayer in document order, even though overlays may contain more.
     * Returns null if that tag has no tileset attribute or if no TiledLayer exists.
     */
    public static String readTilesetName(InputStream inputStream) throws IOException, XmlPullParserException {
        String result = null;
        XmlPullParser xmlPullParser = android.util.Xml.newPullParser();
        xmlPullParser.setInput(inputStream, null);

        for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
            if (eventType == XmlPullParser.START_TAG &&
                    xmlPullParser.getName().equals("TiledLayer")) {
                int attributeCount = xmlPullParser.getAttributeCount();
                for (int i = 0; i < attributeCount; ++i) {
                    if (xmlPullParser.getAttributeName(i).equals("tileset")) {
                        result = xmlPullParser.getAttributeValue(i);
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }
}
