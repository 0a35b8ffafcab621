/*
 * Assembles a Tileset from tile types and precedences gathered beforehand. build freezes the
 * slots, turns the precedence map into an array, registers the tileset with ArtRegistry's
 * tileArtsets when precedences exist, loads every type's vertices and picks a shared texture name.
 * Setters must be called before build, since registration reads the name and layer at that point.
 */
package com.bratatix.innergarden.tilemap;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public final class TilesetBuilder {
    private Tileset tileset;
    private TileSlotsBuilder slotsBuilder;
    private TreeMap precedenceMap;

    TilesetBuilder(String name, int width, int height, int tileSize) {
        this.tileset = new Tileset(name, width, height, tileSize);

        this.slotsBuilder = new TileSlotsBuilder();
    }

    final void setDirectional(boolean directional) {
        this.tileset.directional = directional;
    }

    final void setLayer(int layer) {
        this.tileset.layer = layer;
    }

    final void addTileType(int index, TileType type) {
        this.slotsBuilder.addTile(index, type);
    }

    /**
     * Each listed tile index gets its position as its precedence; for example, "4 2 7" maps 4 to
     * 0, 2 to 1 and 7 to 2. This replaces any map built so far, and a non-numeric entry throws
     * NumberFormatException.
     */
    final void setPrecedenceList(final String list) {
        this.precedenceMap = new TreeMap();
        final String[] parts = list.trim().split("[ \n\t]+");
        for (int i = 0; i < parts.length; ++i) {
            this.precedenceMap.put(Integer.parseInt(parts[i]), i);
        }
    }

    final void addPrecedence(int tileIndex,
                             int precedence) {
        // Creates the map lazily, so a later setPrecedenceList still discards these entries.
        if (this.precedenceMap == null) {
            this.precedenceMap = new TreeMap();
        }
        this.precedenceMap.put(tileIndex, precedence);
    }

    public final Tileset build() {
        TileSlots slots = this.slotsBuilder.build();
        this.tileset.slots = slots;

        if (this.precedenceMap != null) {
            ArtRegistry.getInstance().
                    tileArtsets.addEntry(
                    this.tileset,
                    this.tileset.name, this.tileset.layer
            );

            // The array reaches the highest tile index. With keys 2, 4 and 7 it has length 8,
            // holding -1 at 0, 1, 3, 5 and 6.
            int maxIndex = (Integer) this.precedenceMap.lastKey();
            this.tileset.precedences = new int[maxIndex + 1];
            Arrays.fill(this.tileset.precedences, -1);
            for (Object aPrecedenceMap : this.precedenceMap.entrySet()) {
                Map.Entry ent = (Map.Entry) aPrecedenceMap;
                int tileIndex = (Integer) ent.getKey();
                this.tileset.precedences[tileIndex] = (Integer) ent.getValue();
            }
        }

        final int count = slots.getSize();
        for (int i = 0; i < count; ++i) {
            // Each type reads its image sizes from the game's bitmap cache here, so sizes still
            // unknown at this point leave zero vertices for those variants.
            TileType ts = slots.getTile(i);
            if (ts != null)
                ts.loadVertices();
        }
        /* the tileset has a single texture only if every variant uses the same file */
        String texture = null;
        search:
        for (int i = 0; i < count; ++i) {
            TileType ts = slots.getTile(i);
            if (ts == null)
                continue;
            int partCount = ts.getCount();
            for (int j = 0; j < partCount; ++j) {
                TileVariant tv = ts.getVariant(j);
                if (tv == null)
                    continue;
                String tvTexture = tv.getSource().getFile();
                // The first file seen becomes the candidate. Any different file clears it and ends
                // the search, and a tileset with no variants also ends with null.
                if (texture == null) {
                    texture = tvTexture;
                } else if (!texture.equals(tvTexture)) {
                    texture = null;
                    break search;
                }
            }
        }
        this.tileset.textureName = texture;
        return this.tileset;
    }
}
