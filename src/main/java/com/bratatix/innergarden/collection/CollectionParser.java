/*
 * Reads a collections XML stream in its constructor and turns it into a CollectionSet. Each
 * <Collection> start tag hands control to parseCollection, which reads the index and name, takes
 * any <Icon> child through SpriteXmlParser, and adds the built entry to the shared
 * EntryTableBuilder when </Collection> closes it. Only the closing </Collections> tag builds and
 * wraps the table, so getCollections stays null for a document without that tag.
 */
package com.bratatix.innergarden.collection;

import android.util.Xml;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class CollectionParser {
    private CollectionSet collectionSet;

    CollectionParser(InputStream in) throws IOException, XmlPullParserException {
        String tagName;
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the pull parser work out the encoding from the stream itself.
        parser.setInput(in, null);
        EntryTableBuilder builder = new EntryTableBuilder();
        int eventType = parser.getEventType();
        // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
        while (eventType != 1) {
            if (eventType == 2) {
                tagName = parser.getName();
                if (!tagName.equalsIgnoreCase("Collections") && tagName.equalsIgnoreCase("Collection")) {
                    parseCollection(parser, builder);
                }
            } else if (eventType == 3 && parser.getName().equalsIgnoreCase("Collections")) {
                CollectionHolder holder = new CollectionHolder();
                holder.setData(builder.build());
                this.collectionSet = holder.getCollection();
            }
            eventType = parser.next();
        }
    }

    public final CollectionSet getCollections() {
        return this.collectionSet;
    }

    private static boolean parseCollection(XmlPullParser parser, EntryTableBuilder builder) throws IOException, XmlPullParserException {
        // The index stays -1 when the tag has no index attribute; a non-numeric value throws
        // NumberFormatException from Integer.valueOf.
        Integer idx = Integer.valueOf(-1);
        String name = null;
        int i = parser.getAttributeCount();
        int x = 0;
        while (x < i) {
            String key = parser.getAttributeName(x);
            String val = parser.getAttributeValue(x);
            if (key.equalsIgnoreCase("index")) {
                idx = Integer.valueOf(val);
            } else if (key.equalsIgnoreCase("name")) {
                name = val;
            }
            x++;
        }
        CollectionEntryBuilder collBuilder = new CollectionEntryBuilder(name);
        int type = parser.next();
        while (type != 1) {
            if (type == 2) {
                String tag = parser.getName();
                // Passing 0 means the icon's file name gets no collection prefix and is used as
                // written.
                if (tag.equalsIgnoreCase("Icon")) {
                    collBuilder.setSource(SpriteXmlParser.parseSprite(parser, "Icon", 0));
                } else if (LogFacade.isLoggable(15, 0)) {
                    LogFacade.log(15, 0, new StringBuilder("unrecognised tag \"").append(tag).append("\" within <Collection>").toString());
                }
            } else if (type == 3 && parser.getName().equalsIgnoreCase("Collection")) {
                // Returns true once the entry is added; reaching the document end first adds
                // nothing and returns false.
                builder.add(idx.intValue(), collBuilder.build());
                return true;
            }
            type = parser.next();
        }
        return false;
    }
}
