/*
 * Rebuilds a sprite op from XML. It attaches the map's sprite layer to the op, requires the parser
 * to sit on a start tag matching the op's tag name, copies the known integer attributes, then
 * advances to the next end tag. It returns true only when an end tag is reached, and false for a
 * non-sprite op, a map without a sprite layer, a wrong start tag, or the end of the document.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SpriteOpLoader
  implements UndoOpLoader
{
  private GardenMap map;
  
  public SpriteOpLoader(GardenMap paramGardenMap)
  {
    this.map = paramGardenMap;
  }
  
  @Override
  public final boolean load(XmlPullParser paramXmlPullParser, UndoOp paramUndoOp)
    throws IOException, XmlPullParserException
  {
    boolean bool = false;
    // These early returns happen before the parser is read or moved.
    if (!(paramUndoOp instanceof SpriteOp))
    {
      if (LogFacade.isLoggable(9, 0)) {
        LogFacade.log(9, 0, "AddRemoveSpriteOp.Loader called to load " + paramUndoOp.getClass().getSimpleName());
      }
      return bool;
    }
    SpriteOp localSpriteOp = (SpriteOp)paramUndoOp;
    // The layer is assigned even if a later check fails and false is returned.
    localSpriteOp.layer = this.map.getSpriteLayer();
    if (localSpriteOp.layer == null)
    {
      if (LogFacade.isLoggable(9, 0)) {
        LogFacade.log(9, 0, "current Map has no sprites layer");
      }
      return bool;
    }
    // XmlPullParser codes: 2 is START_TAG, 3 is END_TAG and 1 is END_DOCUMENT. The tag name is
    // compared ignoring case.
    int i = paramXmlPullParser.getEventType();
    String str1 = paramXmlPullParser.getName();
    if ((i != 2) || (!str1.equalsIgnoreCase(localSpriteOp.tagName)))
    {
      if (LogFacade.isLoggable(9, 0)) {
        LogFacade.log(9, 0, "AddRemoveSpriteOp must start with tag of that name, not \"" + str1 + "\"");
      }
      return bool;
    }
    int j = paramXmlPullParser.getAttributeCount();
    for (int k = 0; k < j; k++)
    {
      String str2 = paramXmlPullParser.getAttributeName(k);
      String str3 = paramXmlPullParser.getAttributeValue(k);
      // the layer attribute is skipped; the op always uses the map's sprite layer
      if (!str2.equalsIgnoreCase("layer"))
      {
        // sprite_name and sprite_type both fill spriteType. Each value must be an integer, or
        // Integer.parseInt throws an unchecked NumberFormatException out of this method.
        if ((str2.equalsIgnoreCase("sprite_name")) || (str2.equalsIgnoreCase("sprite_type"))) {
          localSpriteOp.spriteType = Integer.parseInt(str3);
        } else if (str2.equalsIgnoreCase("sprite_variant")) {
          localSpriteOp.spriteVariant = Integer.parseInt(str3);
        } else if (str2.equalsIgnoreCase("x")) {
          localSpriteOp.x = Integer.parseInt(str3);
        } else if (str2.equalsIgnoreCase("y")) {
          localSpriteOp.y = Integer.parseInt(str3);
        } else if (str2.equalsIgnoreCase("mirrored")) {
          // mirrored is parsed as an integer such as 1, not as true or false.
          localSpriteOp.mirrored = Integer.parseInt(str3);
        }
      }
    }
    // str1 was already matched against the tag name, so the first END_TAG of any element ends the
    // read with true. Reaching END_DOCUMENT first returns false.
    for (int m = paramXmlPullParser.next(); m != 1; m = paramXmlPullParser.next())
    {
      if ((m == 3) && (str1.equalsIgnoreCase(localSpriteOp.tagName)))
      {
        bool = true;
        return bool;
      }
    }
    return bool;
  }
}
