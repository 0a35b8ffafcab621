/*
 * Chooses a map point to attach a card to. pickSpawn finds every distinct tile id and sprite id
 * whose mapping at the card's rarity lists the card, picks one of those keys uniformly, and then
 * picks one of that key's occurrences uniformly. Tile occurrences are found by pickTileOccurrence
 * scanning the grid with TileMatcher, and sprite occurrences by the sprite layer's findSprite with
 * SpriteMatcher. The result is the centre of the chosen tile rectangle or sprite bounds, or (0, 0)
 * when the occurrence cannot be found.
 */
package com.bratatix.innergarden.collection;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.tilemap.CountEntry;
import com.bratatix.innergarden.tilemap.SpriteGeometry;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.tilemap.TileCounter;
import com.bratatix.innergarden.tilemap.TileFilter;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.Pair2;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;

final class SpawnPicker {
    static Point pickSpawn(int cardId, int rarity, GardenMap map, TileCounter uniqueTiles, TileCounter uniqueSprites) {
        int chosenTile;
        int i;
        int x = uniqueTiles.size();
        int y;
        int length = 0;
        ArrayList tileOcc = new ArrayList();
        // The break adds each key at most once, so listing the card several times under one key
        // does not raise that key's chance.
        while (length < x) {
            chosenTile = uniqueTiles.get(length).key;
            ArrayList<Integer> cards = CollectionManager.tileMappings.getValues(chosenTile, rarity);
            if (cards == null) {
                i = 0;
            } else {
                i = cards.size();
            }
            y = i;
            for (int i2 = 0; i2 < y; i2++) {
                if (((Integer) cards.get(i2)).intValue() == cardId) {
                    tileOcc.add(Integer.valueOf(chosenTile));
                    break;
                }
            }
            length++;
        }
        y = uniqueSprites.size();
        length = 0;
        ArrayList<Integer> sprOcc = new ArrayList();
        while (length < y) {
            chosenTile = uniqueSprites.get(length).key;
            ArrayList<Integer> cards = CollectionManager.spriteMappings.getValues(chosenTile, rarity);
            if (cards == null) {
                i = 0;
            } else {
                i = cards.size();
            }
            int x2 = i;
            for (int i3 = 0; i3 < x2; i3++) {
                if (((Integer) cards.get(i3)).intValue() == cardId) {
                    sprOcc.add(Integer.valueOf(chosenTile));
                    break;
                }
            }
            length++;
        }
        boolean fromTiles;
        int keyTotal = tileOcc.size();
        int size = tileOcc.size() + sprOcc.size();
        // Picks uniformly over tile keys first, then sprite keys: with 2 tile keys and 3 sprite
        // keys, a draw of 0.5 gives 2, which is past the tile keys and selects sprOcc.get(0). The
        // card must appear under at least one key, since with both lists empty sprOcc.get(0)
        // throws IndexOutOfBoundsException.
        chosenTile = (int) (Math.random() * size);
        if (chosenTile < keyTotal) {
            fromTiles = true;
        } else {
            fromTiles = false;
        }
        // Keys are weighted equally, not by how many times each appears on the map.
        Pair2 chPos = new Pair2(fromTiles, Integer.valueOf(fromTiles ? ((Integer) tileOcc.get(chosenTile)).intValue() : ((Integer) sprOcc.get(chosenTile - keyTotal)).intValue()));
        boolean chIsTile = ((Boolean) chPos.first).booleanValue();
        i = ((Integer) chPos.second).intValue();
        // find returns the key's CountEntry, whose count bounds the occurrence drawn next.
        CountEntry chKey = chIsTile ? uniqueTiles.find(i) : uniqueSprites.find(i);
        if (chIsTile) {
            return pickTileOccurrence(map, chKey.key, chKey.count);
        }
        int keyId = chKey.key;
        // Example: a count of 5 and a draw of 0.62 give occurrence 3, the fourth match, which is
        // logged as 4/5.
        int occurrence = (int) (Math.random() * chKey.count);
        SpriteLayer sheet = map.getSpriteLayer();
        // The occurrence is a zero-based index among the sprites that SpriteMatcher accepts; the
        // matcher takes the map's countTiles() and getEdgeCount() values as its region bounds.
        SpriteInstance found = sheet.findSprite(new SpriteMatcher(keyId, sheet, map.countTiles(), map.getEdgeCount()), occurrence);
        Point point;
        if (found == null) {
            if (LogFacade.isLoggable(15, 0)) {
                LogFacade.log(15, 0, new StringBuilder("failed to find occurence ").append(occurrence + 1).append("/").append(chKey.count).append(" of sprite ").append(keyId).toString());
            }
            point = new Point(0, 0);
        } else {
            if (LogFacade.isLoggable(15, 3)) {
                LogFacade.log(15, 3, new StringBuilder("attaching to ").append(occurrence + 1).append("/").append(chKey.count).append(" of sprite ").append(keyId).toString());
            }
            RectF bounds = SpriteLayer.getSpriteBounds(found);
            // The centre coordinates are truncated to int.
            point = new Point((int) bounds.centerX(), (int) bounds.centerY());
        }
        return point;
    }

    /**
     * Scans the grid row by row, left to right, counting tiles that TileMatcher accepts and
     * returning the centre of the match at index occurrence. Border and zero tiles are skipped, so
     * if fewer than occurrence + 1 tiles match, the scan ends and (0, 0) is returned.
     */
    private static Point pickTileOccurrence(GardenMap map, int id, int count) {
        int occurrence = (int) (Math.random() * count);
        TileLayer l = map.getTileLayer().getGrid();
        int width = l.getWidth();
        int height = l.getHeight();
        // The border limits come from the map's width and height, while the loop bounds come from
        // the grid's row and column counts.
        TileFilter matcher = new TileMatcher(id, map.getWidth(), map.getHeight());
        int r = l.getRowCount();
        int remaining = occurrence;
        for (int y = 0; y < r; y++) {
            int c = l.getColumnCount();
            for (int x = 0; x < c; x++) {
                if (matcher.accept(x, y, l.tileAt(x, y))) {
                    if (remaining == 0) {
                        if (LogFacade.isLoggable(15, 3)) {
                            LogFacade.log(15, 3, new StringBuilder("attaching to ").append(occurrence + 1).append("/").append(count).append(" of tile ").append(id).append(" @ (").append(x).append(",").append(y).append(")").toString());
                        }
                        // The grid's getWidth and getHeight values go, with the cell coordinates,
                        // to SpriteGeometry.getTileRect.
                        Rect rect = SpriteGeometry.getTileRect(x, y, width, height);
                        return new Point(rect.centerX(), rect.centerY());
                    }
                    remaining--;
                }
            }
        }
        if (LogFacade.isLoggable(15, 0)) {
            LogFacade.log(15, 0, new StringBuilder("failed to find occurence ").append(occurrence + 1).append("/").append(count).append(" of tile ").append(id).toString());
        }
        return new Point(0, 0);
    }
}
