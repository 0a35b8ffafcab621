/*
 * Walks parser events from the current one until the TiledLayerOp end tag, taking coordinates from
 * TileCoords and ids and variants from Change. Tag and attribute names match case-insensitively,
 * and attributes may come in any order. Layer and any other tags are passed over. Load returns
 * true only on reaching that end tag.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fills a TiledLayerOp from the XML that writeTo produces and binds it to the map's tile layer.
 */
public final class TiledLayerOpLoader implements UndoOpLoader {
    private GardenMap map;

    public TiledLayerOpLoader(GardenMap gardenmap) {
        map = gardenmap;
    }

    @Override
    public final boolean load(XmlPullParser xmlpullparser, UndoOp undoop) throws IOException, XmlPullParserException {
        boolean flag = false;
        // A different op type is logged and false is returned without moving the parser.
        if (!(undoop instanceof TiledLayerOp)) {
            if (LogFacade.isLoggable(9, 0))
                LogFacade.log(9, 0, (new StringBuilder()).append("TiledLayerOp.Loader called to load ").append(undoop.getClass().getSimpleName()).toString());
        } else {
            TiledLayerOp tiledlayerop = (TiledLayerOp) undoop;
            // The layer is bound before parsing, so it stays set even if the end tag is never
            // found.
            tiledlayerop.layer = map.getTileLayer();
            // Event types are XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG. Starting at the current event lets the opening TiledLayerOp tag pass
            // through unmatched.
            for (int i = xmlpullparser.getEventType(); i != 1; i = xmlpullparser.next()) {
                String s = xmlpullparser.getName();
                if (i == 2) {
                    if (!s.equalsIgnoreCase("Layer"))
                        if (s.equalsIgnoreCase("TileCoords")) {
                            int l = xmlpullparser.getAttributeCount();
                            // Missing attributes keep their earlier values, which is 0 for the
                            // coordinates; non-numeric text makes Integer.parseInt throw
                            // NumberFormatException, which load does not catch.
                            for (int j1 = 0; j1 < l; j1++)
                                if (xmlpullparser.getAttributeName(j1).equalsIgnoreCase("x"))
                                    tiledlayerop.coords.x = Integer.parseInt(xmlpullparser.getAttributeValue(j1));
                                else if (xmlpullparser.getAttributeName(j1).equalsIgnoreCase("y"))
                                    tiledlayerop.coords.y = Integer.parseInt(xmlpullparser.getAttributeValue(j1));
                        }
                        else if (s.equalsIgnoreCase("Change")) {
                            int i1 = xmlpullparser.getAttributeCount();
                            // As with TileCoords, absent attributes leave the earlier field values
                            // in place.
                            for (int k1 = 0; k1 < i1; k1++)
                                if (xmlpullparser.getAttributeName(k1).equalsIgnoreCase("orig_tile_id"))
                                    tiledlayerop.origTileId = Integer.parseInt(xmlpullparser.getAttributeValue(k1));
                                else if (xmlpullparser.getAttributeName(k1).equalsIgnoreCase("orig_tile_variant"))
                                    tiledlayerop.origTileVariant = Integer.parseInt(xmlpullparser.getAttributeValue(k1));
                                else if (xmlpullparser.getAttributeName(k1).equalsIgnoreCase("new_tile_id"))
                                    tiledlayerop.newTileId = Integer.parseInt(xmlpullparser.getAttributeValue(k1));
                                else if (xmlpullparser.getAttributeName(k1).equalsIgnoreCase("new_tile_variant"))
                                    tiledlayerop.newTileVariant = Integer.parseInt(xmlpullparser.getAttributeValue(k1));
                        }
                } else
                if (i == 3 && s.equalsIgnoreCase("TiledLayerOp"))
                    return true;
            }

        }
        // Reached only for a wrong op type or when END_DOCUMENT comes before the end tag.
        return flag;
    }
}
