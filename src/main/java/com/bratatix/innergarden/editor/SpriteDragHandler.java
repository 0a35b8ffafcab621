package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;

/** A class that can monitor one case of sprite placement: dragging a certain
 *  sprite into the map to replace the one there.
 */
public final class SpriteDragHandler implements SpriteHandler {
	private TileLayer layer;
	private int spriteIndex;		// the index of sprites stored in the layer (not the sprtset key!)
	private int spriteKey;			// the sprite set key we'll need to draw, from ArtRegistry
	private Tileset sprite;			// the actual sprite draw interface implementation

	/** Creates a new sprite drag handler.  One of these will live for as long
	 *  as the user is actively using the drag gesture to put sprites of the
	 *  same type down.
	 *  @param onto the tile layer we're going to draw to
	 *  @param first an initial sprite to draw to the map
	 */
	public SpriteDragHandler(TileLayer onto, int first) {
		// The layer must be set before selectSprite, which reads its tilesets.
		layer = onto;
		selectSprite(first);
	}

	/** Selects a new sprite to copy in place of existing spritework.  The sprite index argument
	 *  must be an index of an actually populated sprite.  No checks are done by the sprite
	 *  handler class itself to verify this token.
	 */
	public final void selectSprite(int input_index) {
		spriteIndex = input_index;
		sprite = layer.tilesetAt(spriteIndex);
		// The key is looked up in the sprite art sets using the same layer index.
		spriteKey = ArtRegistry.getInstance().tileArtsets.localIndex(spriteIndex);
	}

	/** Places a sprite [of the currently specified type] to the tile layer.
	 *  Returns true if the operation makes sense, false otherwise.
	 *  @param loc the screen-relative point where the sprite should go
	 */
	public final boolean moveSpriteTo(Point loc) {
		boolean ok;
		// A null point returns false and leaves the layer untouched.
		if (loc == null) {						// off the board or other such failure state
			ok = false;
		} else {
			int previousSpriteIndex = layer.tileAt(loc);		// old index, whatever it used to be
			int previousSpriteVariant = layer.variantAt(loc);	// old variant at same location
			// The variant written is the tileset's variant count for this key, not a value read
			// from the map.
			int newSpriteVariant = sprite.getTileVariantCount(spriteKey);	// computed from the sprite set key
			// The write is skipped when index and variant already match, so dragging over finished
			// tiles changes nothing.
			if (spriteIndex != previousSpriteIndex || previousSpriteVariant != newSpriteVariant)
				layer.setTile(loc, spriteIndex, newSpriteVariant);
			// Any non-null point counts as success, whether or not the tile changed.
			ok = true;
		}
		return ok;
	}

	/* S P R I T E   H A N D L E R   I N T E R F A C E */

	@Override
	public boolean onPress(Point loc) { return moveSpriteTo(loc); }
	@Override
	public boolean onDrag(Point loc) { return moveSpriteTo(loc); }
	/**
	 * Lifting places nothing. The last down or move already set the tile.
	 */
	@Override
	public boolean onRelease(Point loc) { return true; }
}
