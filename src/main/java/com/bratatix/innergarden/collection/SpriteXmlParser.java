/*
 * Turns an XML sprite element into an ImgSource. parseSprite reads the file attribute and may
 * prefix it with the collection index. It then walks the element's children up to the end tag
 * named by tag, and parseSubRect feeds each SubRect's x, y, w and h to an ImgSourceBuilder. A
 * missing file attribute or an incomplete SubRect makes the whole result null.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.tilemap.ImgSourceBuilder;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class SpriteXmlParser {
    SpriteXmlParser() {
    }

    static ImgSource parseSprite(XmlPullParser parser, String tag, int collectionIndex) throws IOException, XmlPullParserException {
        String fileName = null;
        int i = parser.getAttributeCount();
        int x = 0;
        while (x < i) {
            String key = parser.getAttributeName(x);
            String val = parser.getAttributeValue(x);
            if (key.equalsIgnoreCase("file")) {
                fileName = val;
            }
            x++;
        }
        if (fileName == null) {
            // Returns before reading any children, leaving the parser on the start tag, so the
            // caller's own loop then meets this element's children.
            return null;
        }
        // Example: index 3 and file a.png give 3:a.png; an index of 0 or below keeps the name
        // unchanged.
        if (collectionIndex > 0) {
            fileName = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(collectionIndex)).append(":").toString())).append(fileName).toString();
        }
        ImgSourceBuilder sourceBuilder = new ImgSourceBuilder(fileName);
        int type = parser.next();
        while (type != 1) {
            if (type == 2) {
                String subtag = parser.getName();
                if (subtag.equalsIgnoreCase("SubRect")) {
                    if (!parseSubRect(parser, sourceBuilder)) {
                        return null;
                    }
                } else if (LogFacade.isLoggable(15, 0)) {
                    LogFacade.log(15, 0, new StringBuilder("unrecognised tag \"").append(subtag).append("\" within <").append(tag).append(">").toString());
                }
            } else if (type == 3 && parser.getName().equalsIgnoreCase(tag)) {
                return sourceBuilder.getSource();
            }
            type = parser.next();
        }
        return null;
    }

    private static boolean parseSubRect(XmlPullParser parser, ImgSourceBuilder builder) {
        int attribX = -1;
        int attribY = -1;
        int attribW = -1;
        int attribH = -1;
        int i = parser.getAttributeCount();
        int x = 0;
        while (x < i) {
            String key = parser.getAttributeName(x);
            String val = parser.getAttributeValue(x);
            if (key.equalsIgnoreCase("x")) {
                attribX = Integer.valueOf(val).intValue();
            } else if (key.equalsIgnoreCase("y")) {
                attribY = Integer.valueOf(val).intValue();
            } else if (key.equalsIgnoreCase("w")) {
                attribW = Integer.valueOf(val).intValue();
            } else if (key.equalsIgnoreCase("h")) {
                attribH = Integer.valueOf(val).intValue();
            }
            x++;
        }
        // -1 marks an absent attribute, so an explicit value of -1 counts as missing, while a
        // non-numeric value throws NumberFormatException.
        if (attribX == -1 || attribY == -1 || attribW == -1 || attribH == -1) {
            return false;
        }
        // Each SubRect passes its values to the builder in document order.
        builder.setOffset(attribX, attribY);
        builder.setSize(attribW, attribH);
        return true;
    }
}
