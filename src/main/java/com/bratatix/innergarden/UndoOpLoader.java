/*
 * Fills a given UndoOp from an XML parser; UndoOpLoaderRegistry maps names to these loaders.
 */
package com.bratatix.innergarden;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface UndoOpLoader
{
    boolean load(final XmlPullParser p, UndoOp op) throws IOException, XmlPullParserException;
}
