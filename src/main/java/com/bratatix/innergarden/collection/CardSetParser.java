/*
 * Parses a card-set XML stream in one pass inside the constructor, using the XmlPullParser event
 * codes 1 (end of document), 2 (start tag), 3 (end tag) and 4 (text). The CollectibleSet start tag
 * supplies the set name (asset_pack) and base index (base_idx) and fixes the pack index used for
 * sprites; each Collectible element goes to parseCollectible, which adds its entry to a
 * SparseTableBuilder. On the closing CollectibleSet tag the table is built and the set created and
 * registered through CardSetBuilder; getCardSet returns it, or null if that tag never appeared.
 */
package com.bratatix.innergarden.collection;

import android.util.Xml;

import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class CardSetParser {
  /**
   * Pack index of the set's asset_pack, passed to SpriteXmlParser for each Source; stays -1 until
   * a CollectibleSet tag is read.
   */
  private int baseIndex = -1;
  private CardSet cardSet;

  CardSetParser(InputStream stream) throws IOException, XmlPullParserException {
    int setBase = -1;
    String assets = null;
    XmlPullParser parser = Xml.newPullParser();
    SparseTableBuilder builder = new SparseTableBuilder();
    parser.setInput(stream, null);
    for (int event = parser.getEventType(); event != 1; event = parser.next()) {
      String value;
      int i;
      if (event == 2) {
        String name = parser.getName();
        if (name.equalsIgnoreCase("CollectibleSet")) {
          int N = parser.getAttributeCount();
          i = 0;
          while (i < N) {
            name = parser.getAttributeName(i);
            value = parser.getAttributeValue(i);
            if (!name.equalsIgnoreCase("asset_pack")) {
              if (name.equalsIgnoreCase("base_idx")) {
                // Attribute names match case-insensitively; a non-numeric base_idx throws
                // NumberFormatException out of the constructor.
                setBase = Integer.valueOf(value).intValue();
              }
            } else {
              assets = value;
            }
            i++;
          }
          // Runs after all attributes are read, so assets is null here if the tag has no
          // asset_pack attribute.
          this.baseIndex = AssetPack.getPackIndex(assets);
        } else if (name.equalsIgnoreCase("Collectible")) {
          parseCollectible(parser, builder);
        }
      } else if (event == 3 && parser.getName().equalsIgnoreCase("CollectibleSet")) {
        CardSetBuilder builder2 = new CardSetBuilder(assets, setBase);
        builder2.setTable(builder.build());
        this.cardSet = builder2.build();
      }
    }
  }

  public final CardSet getCardSet() {
    return this.cardSet;
  }

  // Reads one <Collectible> element and stores it under its index; false if the element is malformed.
  private boolean parseCollectible(XmlPullParser parser, SparseTableBuilder builder) throws IOException, XmlPullParserException {
    int rarity = -1;
    String name = null;
    int N = parser.getAttributeCount();
    int index = -1;
    for (int i = 0; i < N; i++) {
      String attributeName = parser.getAttributeName(i);
      String attributeValue = parser.getAttributeValue(i);
      if (attributeName.equalsIgnoreCase("index")) {
        // A Collectible without an index attribute is stored under -1.
        index = Integer.valueOf(attributeValue);
      } else if (attributeName.equalsIgnoreCase("name")) {
        name = attributeValue;
      } else if (attributeName.equalsIgnoreCase("rarity")) {
        // Stored rarity is zero-based: rarity="3" becomes 2.
        rarity = Integer.valueOf(attributeValue).intValue() - 1;
      }
    }
    CardEntryBuilder entry = new CardEntryBuilder(name, rarity);
    // Consumes events up to the matching closing Collectible tag, so the constructor resumes after
    // it; the entry is added only when that tag is reached.
    for (int event = parser.next(); event != 1; event = parser.next()) {
      if (event == 2) {
        String tag = parser.getName();
        if (tag.equalsIgnoreCase("Source")) {
          entry.setSprite(SpriteXmlParser.parseSprite(parser, "Source", baseIndex));
        } else if (tag.equalsIgnoreCase("Generators")) {
          boolean closed = false;
          int inner = parser.next();
          while (inner != 1) {
            if (inner == 2) {
              String generator = parser.getName();
              if (generator.equalsIgnoreCase("Tiles")) {
                // A Tiles or Sprites tag not directly followed by text breaks out of the loop with
                // closed still false, so parseCollectible returns false without adding the entry.
                if (parser.next() != 4) {
                  if (LogFacade.isLoggable(15, 0)) {
                    LogFacade.log(15, 0, "no TEXT within <Generators><Tiles>");
                  }
                  break;
                }
                entry.setPositions(GraphicsUtils.parseIntList(parser.getText()));
              } else if (generator.equalsIgnoreCase("Sprites")) {
                if (parser.next() != 4) {
                  if (LogFacade.isLoggable(15, 0)) {
                    LogFacade.log(15, 0, "no TEXT within <Generators><Sprites>");
                  }
                  break;
                }
                entry.setOffsets(GraphicsUtils.parseIntList(parser.getText()));
              } else if (LogFacade.isLoggable(15, 0)) {
                LogFacade.log(15, 0, "unrecognised tag \"" + generator + "\" within <Generators>");
              }
            } else if (inner == 3 && parser.getName().equalsIgnoreCase("Generators")) {
              closed = true;
              break;
            }
            inner = parser.next();
          }
          // Also reached when the document ends inside Generators.
          if (!closed) {
            return false;
          }
        } else if (tag.equalsIgnoreCase("Collections")) {
          if (parser.next() != 4) {
            if (LogFacade.isLoggable(15, 0)) {
              LogFacade.log(15, 0, "no TEXT within <Generators><Collections>");
            }
            return false;
          }
          entry.setWeights(GraphicsUtils.parseIntList(parser.getText()));
        } else if (LogFacade.isLoggable(15, 0)) {
          LogFacade.log(15, 0, "unrecognised tag \"" + tag + "\" within <Collectible>");
        }
      } else if (event == 3 && parser.getName().equalsIgnoreCase("Collectible")) {
        builder.add(index, entry.getEntry());
        return true;
      }
    }
    return false;
  }

  // True if the first element of the document is <CollectibleSet>.
  public static boolean isCardSetFile(InputStream stream) throws IOException, XmlPullParserException {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(stream, null);
    int event = parser.getEventType();
    while (true) {
      if (event == 1) {
        return false;
      }
      // Events before the first start tag are skipped; the first element alone decides the result,
      // so the rest of the document is never read.
      if (event != 2) {
        event = parser.next();
      } else if (parser.getName().equals("CollectibleSet")) {
        return true;
      } else {
        return false;
      }
    }
  }
}
