package com.bratatix.innergarden;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.Tileset;
import com.bratatix.innergarden.util.Pair2;

/**
 * Names a tile by its global id: the tileset's name and the tile type's name.
 */
final class TileNameResolver implements NameResolver
{
	@Override
	public final void resolve(int id, Pair2 names)
	{
		ArtsetCache tilesets = ArtRegistry.getInstance().tileArtsets;
		Tileset tileset = (Tileset) tilesets.entryAt(id);
		names.first = tileset.getName();
		names.second = tileset.getTileName(tilesets.localIndex(id));
	}
}
