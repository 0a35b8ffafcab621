/*
 * Holds one parsed card set, made of a name, a base index and a sparse table of card entries, and
 * loads sets from the "collect" asset directory. listCardSets finds the XML files there whose
 * first element is CollectibleSet, and load parses one through CardSetParser, which also registers
 * the result in CollectionManager.cardSets. Lookups by local index return null or -1 when the
 * table gives no entry.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class CardSet {
  CardEntries table;
  String name;
  /**
   * Offset added to a local table index to get the card's global index, as CardSetCursor.getIndex
   * does.
   */
  int baseIndex;

  CardSet(String n, int i, byte b) {
    this(n, i);
  }

  private CardSet(String n, int i) {
    name = n;
    baseIndex = i;
  }

  final String getName() {
    return name != null ? name : "";
  }

  public final String getEntryName(int i) {
    CardEntry e = table.get(i);
    if (e == null) {
      return null;
    }
    return e.getName();
  }

  /**
   * Returns the entry's id, or -1 when there is no entry at i; PickupAction adds one to this value
   * to report a star count.
   */
  public final int getRarity(int i) {
    CardEntry e = table.get(i);
    if (e == null) {
      return -1;
    }
    return e.getId();
  }

  public final ImgSource getSource(int i) {
    CardEntry e = table.get(i);
    if (e == null) {
      return null;
    }
    return e.getSprite();
  }

  public static CardSet load(String file) {
    String path = "collect" + File.separator + file;
    AssetPack assets = (AssetPack) Game.getInstance().items.get(0);
    InputStream in = assets.openAsset(path);
    if (in == null) {
      if (LogFacade.isLoggable(15, 0)) {
        LogFacade.log(15, 0, "parseCardset: cannot open " + path + ".xml");
      }
      GraphicsUtils.logStackTrace(15);
      return null;
    }
    try {
      CardSet set = new CardSetParser(in).getCardSet();
      return set;
    } catch (XmlPullParserException xppe) {
      if (LogFacade.isLoggable(15, 0)) {
        LogFacade.log(15, 0, "parseCardset (" + path + "): unparseable XML");
      }
      xppe.printStackTrace();
      return null;
    } catch (IOException ioe) {
      if (LogFacade.isLoggable(15, 0)) {
        LogFacade.log(15, 0, "parseCardset (" + path + "): IOException trying to parse XML");
      }
      ioe.printStackTrace();
      return null;
    } finally {
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Returns the .xml names under collect, extension kept and in listing order, whose first element
   * is CollectibleSet; other files are logged and skipped, each stream is closed, and unexpected
   * throwables are rethrown after closing.
   */
  public static ArrayList listCardSets() {
    ArrayList names = new ArrayList();
    AssetPack assets = (AssetPack) Game.getInstance().items.get(0);
    String[] assetList = assets.listAssets("collect");
    int i = 0;
    int N = assetList.length;
    while (i < N) {
      if (assetList[i].endsWith(".xml")) {
        InputStream is = assets.openAsset("collect" + File.separator + assetList[i]);
        if (is == null) {
          if (LogFacade.isLoggable(15, 0)) {
            LogFacade.log(15, 0, "parseCardset: cannot open " + assetList[i] + ".xml");
          }
        } else {
          try {
            if (CardSetParser.isCardSetFile(is)) {
              names.add(assetList[i]);
            }
            try {
              is.close();
            } catch (IOException e) {
            }
          } catch (XmlPullParserException xppe) {
            if (LogFacade.isLoggable(15, 3)) {
              LogFacade.log(15, 3, "rejecting " + assetList[i] + ": not a cardset file");
            }
            try {
              is.close();
            } catch (IOException e) {
            }
          } catch (IOException ioe) {
            if (LogFacade.isLoggable(15, 0)) {
              LogFacade.log(15, 0, "IOException trying to parse " + assetList[i]);
            }
            try {
              is.close();
            } catch (IOException e) {
            }
          } catch (Throwable th) {
            try {
              is.close();
            } catch (IOException e) {
            }
            throw th;
          }
        }
      }
      i++;
    }
    return names;
  }
}
