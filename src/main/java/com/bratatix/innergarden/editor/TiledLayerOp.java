/*
 * Undoable change of one map tile at a point, from an original id and variant to a new one. redo
 * writes the new tile and undo writes the original, each passing the replaced id as the last
 * argument. Both then reset the map under its lock and post a PairEvent with the tile's
 * coordinates. writeTo nests TileCoords and Change elements inside TiledLayerOp, and readFrom
 * passes parsing to the loader registered under that name.
 */
package com.bratatix.innergarden.editor;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.LeafOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.UndoOpLoaderRegistry;
import com.bratatix.innergarden.event.PairEvent;
import com.bratatix.innergarden.tilemap.TileMap;
import com.bratatix.innergarden.util.GraphicsUtils;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

final class TiledLayerOp extends LeafOp {
    Point coords;

    int newTileId;
    
    int newTileVariant;

    int origTileId;
    
    int origTileVariant;

    TileMap layer;

    /**
     * Used by TiledLayerOpFactory; layer stays null and the ids stay zero until TiledLayerOpLoader
     * sets them.
     */
    TiledLayerOp() {
        coords = new Point(0, 0);
    }

    public TiledLayerOp(TileMap tilemap, Point point, int i, int j, int k, int l) {
        layer = tilemap;
        coords = point;
        origTileId = i;
        origTileVariant = j;
        newTileId = k;
        newTileVariant = l;
    }

    @Override
    public final boolean redo() {
        // refresh runs before the tile is written, and undo keeps the same order.
        layer.refresh();
        layer.setTile(coords, newTileId, newTileVariant, origTileId);
        // Locking on the map makes the reset wait for other code holding the same TileMap monitor.
        synchronized (layer){
        	layer.reset();
        }
        
        Game.getInstance().spriteLayer.post(new PairEvent(coords.x, coords.y));
        // Both redo and undo always report success.
        return true;
    }

    @Override
    public final boolean undo() {
        layer.refresh();
        layer.setTile(coords, origTileId, origTileVariant, newTileId);
        synchronized (layer){
        	layer.reset();
        }
        
        Game.getInstance().spriteLayer.post(new PairEvent(coords.x, coords.y));
        return true;
    }

    @Override
    public final void writeTo(XmlSerializer xmlserializer) throws IOException {
        // Example output: <TiledLayerOp><TileCoords x="3" y="5"/><Change orig_tile_id="1"
        // .../></TiledLayerOp>, the layout TiledLayerOpLoader reads.
        xmlserializer.startTag(null, "TiledLayerOp");
        xmlserializer.startTag(null, "TileCoords");
        xmlserializer.attribute(null, "x", (new StringBuilder()).append("").append(coords.x).toString());
        xmlserializer.attribute(null, "y", (new StringBuilder()).append("").append(coords.y).toString());
        xmlserializer.endTag(null, "TileCoords");
        xmlserializer.startTag(null, "Change");
        xmlserializer.attribute(null, "orig_tile_id", (new StringBuilder()).append("").append(origTileId).toString());
        xmlserializer.attribute(null, "orig_tile_variant", (new StringBuilder()).append("").append(origTileVariant).toString());
        xmlserializer.attribute(null, "new_tile_id", (new StringBuilder()).append("").append(newTileId).toString());
        xmlserializer.attribute(null, "new_tile_variant", (new StringBuilder()).append("").append(newTileVariant).toString());
        xmlserializer.endTag(null, "Change");
        xmlserializer.endTag(null, "TiledLayerOp");
    }

    @Override
    public final boolean readFrom(XmlPullParser xmlpullparser) throws IOException, XmlPullParserException {
        boolean flag = false;
        UndoOpLoader undooploader = UndoOpLoaderRegistry.find("TiledLayerOp");
        // Without a loader the element is skipped to its end tag and false is returned.
        if (undooploader == null) {
            if (LogFacade.isLoggable(9, 0))
                LogFacade.log(9, 0, "no loader for TiledLayerOp");
            GraphicsUtils.skipToEndTag(xmlpullparser, "TiledLayerOp");
        } else {
            flag = undooploader.load(xmlpullparser, this);
        }
        return flag;
    }
}
