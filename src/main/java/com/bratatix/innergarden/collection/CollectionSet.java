/*
 * Holds an EntryTable of collection entries and loads one from a packaged XML asset. cardName and
 * cardSettings look an entry up by index and return its name or image source, or null when the
 * table has no entry there. load opens the asset under the collect directory through the first
 * game item, hands the stream to CollectionParser and returns the parsed set, or null when the
 * asset cannot be opened or parsing fails.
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

import org.xmlpull.v1.XmlPullParserException;

public final class CollectionSet {
    /**
     * Package-private so CollectionHolder.setData can swap it; it must be set before cardName or
     * cardSettings run.
     */
    EntryTable data;

    public final String cardName(int index) {
        CollectionEntry entry = data.get(index);
        return entry == null ? null: entry.getName();
    }

    public final ImgSource cardSettings(int index) {
        CollectionEntry entry = data.get(index);
        return entry == null ? null: entry.getSource();
    }

    public static CollectionSet load(String path) {
        String file = "collect" + File.separator + path;
        InputStream inputStream = null;
        CollectionSet cardSet = null;
        //Game.getInstance().items.get(0) is AssetPack
        inputStream = ((AssetPack) Game.getInstance().items.get(0)).openAsset(file);
        // Returning here also means the finally block below never calls close on a null stream.
        if (inputStream == null) {
            if (LogFacade.isLoggable(15, 0))
                LogFacade.log(15, 0, "parseCollectionset: cannot open " +
                    file + ".xml");
            GraphicsUtils.logStackTrace(15);
            return null;
        }

        try {
            cardSet = new CollectionParser(inputStream).getCollections();
        } catch (XmlPullParserException err1) {
            if (LogFacade.isLoggable(15, 0))
                LogFacade.log(15, 0, "parseCollectionset (" + file +
                    "): unparseable XML");
            err1.printStackTrace();
        } catch (IOException err2) {
            if (LogFacade.isLoggable(15, 0))
                LogFacade.log(15, 0, "parseCollectionset: IOException trying to parse " +
                    file + ".xml");
            err2.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignore) {}
        }

        // Stays null when either exception was caught, so unreadable and unparseable files both
        // give null.
        return cardSet;
    }
}
