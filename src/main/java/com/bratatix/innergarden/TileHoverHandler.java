/*
 * On event 8, scrolls so the indexed sprite's rectangle, offset by its x and drawY, is on screen,
 * using the sprite geometry from Spriteset.
 */
package com.bratatix.innergarden;

import android.graphics.RectF;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class TileHoverHandler implements EventListener
{
	final CameraBounds owner;
	final GardenController host;

	TileHoverHandler(CameraBounds owner, GardenController host)
	{
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final boolean onEvent(Event e)
	{
		com.bratatix.innergarden.event.IndexedEvent sceneEvent = (com.bratatix.innergarden.event.IndexedEvent)e;
		int index = sceneEvent.index;
		com.bratatix.innergarden.tilemap.SpriteInstance sprite = host.currentMap.getSpriteLayer().findSpriteById(index);
		RectF bounds = com.bratatix.innergarden.tilemap.Spriteset.getSpriteRect(sprite.spriteIndex, sprite.variantIndex, sprite.mirrored);
		owner.clampViewport(sprite.x + bounds.left, sprite.drawY + bounds.top,
				sprite.x + bounds.right, sprite.drawY + bounds.bottom);
		// Returns false, unlike the tap handler, which runs the same steps and returns true.
		return false;
	}
}
