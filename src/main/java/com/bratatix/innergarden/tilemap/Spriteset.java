package com.bratatix.innergarden.tilemap;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/** The set of graphical assets for all sprites for one effect, eg. water,
 *  woods, walls... */
/* For each sprite, contains a selector and a set of TileVariants. */
public final class Spriteset
{
  /** Name of this spriteset, as given in its XML file. */
  String name;

  /** Representation of the data. */
  SpriteTypeTable sprites;

  /**
   * Passed with the name to ArtsetCache.addEntry in SpritesetBuilder.build. It is 0 unless the XML
   * gives base_sprite_idx.
   */
  int baseSpriteIdx;

  Spriteset(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  /** Returns weighted-random next variant amongst those defined for specified
   *  prop type. */
  public final int getVariantCount(int spriteIdx)
  {
    WeightedVariants wv = sprites.get(spriteIdx);

    if (wv == null)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "Spriteset: sprite \"" + spriteIdx + "\" does not exist");
      // An unknown sprite is logged and yields 0. The caller cannot tell this apart from a real 0
      // result.
      return 0;
    }
    else
    {
      return wv.pickWeighted();
    }
  }
  
  /**
   * Returns null, after logging, when either the sprite index or the variant index does not
   * resolve. Otherwise returns that variant's source.
   */
  public final ImgSource getVariantImage(int spriteIdx, int variant)
  {
    WeightedVariants wv = sprites.get(spriteIdx);

    if (wv == null)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "SpriteSet: sprite called " + spriteIdx + " does not exist");
      return null;
    }
    else
    {
      TileVariant v = wv.getVariant(variant);
      if (v == null)
      {
        if (LogFacade.isLoggable(8, 0))
          LogFacade.log(8, 0,
              "sprite " + spriteIdx + ": ImgVariant with index " + variant +
              " does not exist");
        return null;
      }
      else
      {
        return v.getSource();
      }
    }
  }

  public static ImgSource getMissingTexture() {
    // Builds a new missing-texture source on every call.
    return SpritesetBuilder.createMissingTexture();
  }

  public final ImgSource getSpriteImage(int spriteIdx)
  {
    SpriteType sprite = sprites.get(spriteIdx);

    if (sprite == null)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "SpriteSet: sprite called " + spriteIdx + " does not exist");
      return null;
    }
    else
    {
      // Returns the selection mask, not a variant image. It is null when the sprite defines no
      // Mask.
      return sprite.getMask();
    }
  }
  
  public final String getSpriteName(int spriteIdx)
  {
    SpriteType sprite = sprites.get(spriteIdx);

    if (sprite == null)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "SpriteSet: sprite called " + spriteIdx + " does not exist");
      return null;
    }
    else
    {
      return sprite.getName();
    }
  }

  public final String toString() {
    String s = "Spriteset:" + sprites;
    return s;
  }
  
  /** Maps a global sprite hash and a variant to a source rectangle in
      combined spritesets.
      @param globalHash hash of the sprite in the ArtsetCache
      @param offset variant index of the sprite
      @return the source rectangle of that variant */
  public static RectF getSpriteRect(int globalHash, int offset, boolean flipped)
  {
    // globalHash selects the spriteset in the shared cache, and localIndex turns it into the
    // sprite index within that set. The hash and variant must resolve, because the result of
    // getVariantImage is dereferenced directly.
    ArtsetCache spritesets = ArtRegistry.getInstance().spriteArtsets;
    Spriteset set = (Spriteset)spritesets.entryAt(globalHash);
    ImgSource source = set.getVariantImage(spritesets.localIndex(globalHash), offset);
    RectF rect = source.getRect(flipped);
    return rect;
  }

  /** Loads a Spriteset from XML.
      @param name is the spriteset asset name without the ".xml" extension.
  */
  public static Spriteset load(String name, int packindex)
  {
    Game game = Game.getInstance();
    AssetPack pack = (AssetPack) game.items.get(packindex);
    // A missing asset is logged and yields null.
    InputStream stream = pack.openAsset(name + ".xml");
    if (stream == null) {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "parseSpriteset (" + name + "): IOException trying to open " +
            pack.getPackageName() + " : " + name + ".xml");
      GraphicsUtils.logStackTrace(8);
      return null;
    }

    Spriteset spriteset;
    try
    {
      // Parsing runs inside the parser's constructor. build() also registers the set in the
      // sprite ArtsetCache, so every successful load has that side effect.
      spriteset = new SpritesetParser(stream, packindex).builder.build();
    }
    catch (SAXException e)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "parseSpriteset (" + pack.getPackageName()
            + " : " + name + "): unparseable XML");
      // SAX and IO failures are logged and turned into a null result instead of propagating.
      spriteset = null;
      e.printStackTrace();
    }
    catch (IOException e)
    {
      if (LogFacade.isLoggable(8, 0))
        LogFacade.log(8, 0,
            "parseSpriteset (" + pack.getPackageName()
            + " : " + name + "): IOException trying to parse XML");
      spriteset = null;
      e.printStackTrace();
    }
    finally
    {
      // The stream is closed on every path. A failure while closing is ignored.
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        // ignore
      }
    }

    return spriteset;
  }

  /** Returns a list of all Spritesets available in a package. Parses all
   *  spriteset-xml files in a package. */
  public static ArrayList listSpritesets(int packindex)
  {
    ArrayList spritesets = new ArrayList();

    Game game = Game.getInstance();
    AssetPack pack = (AssetPack)game.items.get(packindex);
    String[] assets = pack.listAssets("");
    for (int i = 0; i < assets.length; i++) {
      // Files whose names start with "transitions-" are skipped. Non-XML assets are ignored, and
      // the remaining files are read only up to their root tag.
      if (assets[i].endsWith(".xml") && assets[i].startsWith("transitions-")) {
        // transition files are skipped
      }
      else if (assets[i].endsWith(".xml")) {
        InputStream stream = pack.openAsset(assets[i]);
        if (stream == null) {
          if(LogFacade.isLoggable(8, 0))
            LogFacade.log(8, 0,
                "cannot open " + pack.getPackageName() + " : " + assets[i]);
          GraphicsUtils.logStackTrace(8);
          continue;
        }

        try {
          String name = SpritesetParser.readName(stream);
          // A root without a name attribute reads as "" and is left out.
          if (!name.equals(""))
            spritesets.add(name);
        }
        catch (IOException e) {
          if (LogFacade.isLoggable(8, 0))
            LogFacade.log(8, 0,
                "IOException trying to (partially) parse " + pack.getPackageName()
                + " : " + assets[i]);
          //do nothing
        }
        catch (XmlPullParserException e) {
          // readName throws this when the root tag is not SpriteSet. Such files are logged at a
          // lower level and skipped.
          if (LogFacade.isLoggable(8, 3))
            LogFacade.log(8, 3,
                "rejecting " + assets[i] + ": not a spriteset file");
          //do nothing
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            // ignore
          }
        }
      }
    }

    return spritesets;
  }
}
