/*
 * Operations a sprite renderer uses to mark, move, hide, position and remove sprites and to gather
 * effects.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

interface SpriteLayerApi {
	public void markSpriteChanged(int spriteId);	

	public void setSpritePosition(int spriteId, float x, float y);

	public void collect(List effectsList, List pendingCmds);

	/**
	 * Called by the create handler with a sprite index and its from and to tile coordinates.
	 */
	public boolean setMoveSource(SpriteListener source, int key, int fromX, int fromY, int toX, int toY);

	public void removeSprite(int spriteId);

	public void moveSprite(int spriteId);

	public boolean isSpriteHidden(int spriteId);
}
