/*
 * Parses a spriteset XML document with Android's SAX helper, routing elements to listeners that
 * share this object's builder fields. The root builds the spriteset, each Sprite builds a sprite
 * type, and each Variant or Mask has a nested Source whose SubRect and Anchor fill the current
 * source builder. Each field holds the element currently open at its level and is cleared as that
 * element closes. Parsing runs to completion in the constructor, after which builder holds the
 * result. readName separately peeks at only the first element's name attribute.
 */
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

final class SpritesetParser
{
  SpritesetBuilder builder;
  SpriteTypeBuilder spriteBuilder;
  VariantBuilder variantBuilder;
  ImgSourceBuilder sourceBuilder;

  /** Index of the pack the spriteset is loaded from. A non-zero index is
      prefixed to the source file names. */
  int depth;

  public SpritesetParser(InputStream input, int depth)
          throws IOException, SAXException
  {
    this.depth = depth;

    // Matching uses this namespace for the root and, through getChild, for every descendant.
    RootElement root = new RootElement("http://pankagency.cz/zahrada/spriteset",
            "SpriteSet");
    root.setElementListener(new SpritesetListener(this));

    Element sprite = root.getChild("Sprite");
    sprite.setElementListener(new SpriteListener(this));

    Element variant = sprite.getChild("Variant");
    variant.setElementListener(new VariantListener(this));
    bindSource(variant);

    Element mask = sprite.getChild("Mask");
    mask.setElementListener(new MaskListener(this));
    bindSource(mask);

    Xml.parse(new BufferedReader(new InputStreamReader(input)),
        root.getContentHandler());
  }

  private Element bindSource(Element root)
  {
    Element source = root.getChild("Source");
    source.setElementListener(new SourceListener(this));

    Element element;
    element = source.getChild("SubRect");
    element.setStartElementListener(new SubRectListener(this));
    element = source.getChild("Anchor");
    element.setStartElementListener(new AnchorListener(this));
    return source;
  }

  public static String readName(InputStream input)
          throws IOException, XmlPullParserException
  {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(input, null);
    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT)
    {
      if (eventType == XmlPullParser.START_TAG)
      {
        // Only the first start tag is examined: if it is not SpriteSet the file is rejected,
        // otherwise its name attribute or an empty string is returned.
        if (parser.getName().equals("SpriteSet") == false)
          throw new XmlPullParserException("not a Spriteset file");
        // return name attribute of the Spriteset element
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++)
          if (parser.getAttributeName(i).equals("name"))
            return parser.getAttributeValue(i);

        return "";
      }
      eventType = parser.next();
    }

    return "";
  }
}
