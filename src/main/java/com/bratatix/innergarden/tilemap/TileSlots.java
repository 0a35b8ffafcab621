/*
 * Sparse array of tile types indexed by type number, with null marking unused numbers. Its size is
 * the highest number plus one, while countNonNull gives the number of types actually present.
 */
package com.bratatix.innergarden.tilemap;

final class TileSlots {

    TileType[] tiles;

    final TileType getTile(int n) {
        // Indexes past the end read as null instead of throwing.
        if (n >= this.tiles.length)
            return null;
        return this.tiles[n];
    }

    final int countNonNull() {
        int nonNull = 0;
        for (TileType type : this.tiles) {
            if (type != null) {
                ++nonNull;
            }
        }
        return nonNull;
    }

    final int getSize() {
        return this.tiles.length;
    }

    @Override
    public final String toString() {
        String out = "";
        for (int i = 0; i < this.tiles.length; ++i) {
            TileType ts = this.tiles[i];
            if (ts == null)
                continue;
            out = out + "  " + i + ": " + ts + "\n";
        }
        return out;
    }
}
