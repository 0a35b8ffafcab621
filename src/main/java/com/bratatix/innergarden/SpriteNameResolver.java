package com.bratatix.innergarden;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.Spriteset;
import com.bratatix.innergarden.util.Pair2;

/**
 * Names a sprite by its global id: the spriteset's name and the sprite's name.
 */
final class SpriteNameResolver implements NameResolver
{
	@Override
	public final void resolve(int id, Pair2 names)
	{
		ArtsetCache spritesets = ArtRegistry.getInstance().spriteArtsets;
		Spriteset spriteset = (Spriteset) spritesets.entryAt(id);
		names.first = spriteset.getName();
		names.second = spriteset.getSpriteName(spritesets.localIndex(id));
	}
}
