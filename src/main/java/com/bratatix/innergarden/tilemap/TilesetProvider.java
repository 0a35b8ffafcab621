/*
 * Supplies tilesets by index together with one name for the whole set.
 */
package com.bratatix.innergarden.tilemap;

interface TilesetProvider {
    Tileset getTileset(int index);
    String getName();
}
