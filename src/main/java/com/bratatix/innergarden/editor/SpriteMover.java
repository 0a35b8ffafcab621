package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.SpriteChange;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.tilemap.Spriteset;

/**
 * Adds sprites of a chosen type to a sprite layer.
 */
public final class SpriteMover {
	private SpriteLayer board;
	/**
	 * A one-element buffer reused by every copyPending call.
	 */
	private SpriteChange[] tempSprites = new SpriteChange[] { new SpriteChange() };
	
	private int spriteType;
	private int spriteVariant;
	private Spriteset sprite;

	public SpriteMover(SpriteLayer board) {
		this.board = board;
	}
	
	public void setSpriteType(int spriteType) {
		this.spriteType = spriteType;
		// The variant and the sprite set are looked up once here. setSpriteType must be called
		// before moveTo, otherwise sprite is null.
		spriteVariant = ArtRegistry.getInstance().spriteArtsets.localIndex(spriteType);
		sprite = board.getSpriteSet(spriteType);
	}

	/**
	 * Places the set sprite type at the given location.
	 */
	public void moveTo(int x, int y) {
		board.addSprite(spriteType, sprite.getVariantCount(spriteVariant), x, y);
		board.copyPending(tempSprites);
	}
	
	/**
	 * Places the set sprite type with the given variant at the given location.
	 */
	public void moveBy(int variant, int x, int y, boolean triggerEvent) {
		// The variant comes from the caller, and triggerEvent is passed through unchanged.
		board.addSprite(spriteType, variant, x, y, triggerEvent);
		
		board.copyPending(tempSprites);
	}
	
}
