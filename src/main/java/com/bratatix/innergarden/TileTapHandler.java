/*
 * On event 7, looks up the sprite by the event's index and scrolls the view so its rectangle,
 * placed at the sprite's x and drawY, is visible.
 */
package com.bratatix.innergarden;

import android.graphics.RectF;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class TileTapHandler implements EventListener
{
	final CameraBounds owner;
	final GardenController host;

	TileTapHandler(CameraBounds owner, GardenController host)
	{
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final boolean onEvent(Event e)
	{
		com.bratatix.innergarden.event.IndexedEvent tapEvent = (com.bratatix.innergarden.event.IndexedEvent)e;
		int index = tapEvent.index;
		com.bratatix.innergarden.tilemap.SpriteInstance sprite = host.currentMap.getSpriteLayer().findSpriteById(index);
		RectF bounds = com.bratatix.innergarden.tilemap.Spriteset.getSpriteRect(sprite.spriteIndex, sprite.variantIndex, sprite.mirrored);
		// Bounds are relative to the sprite's origin; a sprite at x 100 with bounds left -8 and
		// right 8 spans 92 to 108.
		owner.clampViewport(sprite.x + bounds.left, sprite.drawY + bounds.top,
				sprite.x + bounds.right, sprite.drawY + bounds.bottom);
		return true;
	}
}
