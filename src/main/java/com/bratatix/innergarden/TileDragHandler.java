/*
 * Keeps a dragged sprite in view on event 6 by showing the sprite's rectangle at both its start
 * and end positions. Only drag events with state 0 move the view and return true; others return
 * false.
 */
package com.bratatix.innergarden;

import android.graphics.RectF;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class TileDragHandler implements EventListener
{
	final CameraBounds owner;
	final GardenController host;

	TileDragHandler(CameraBounds owner, GardenController host)
	{
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final boolean onEvent(Event e)
	{
		com.bratatix.innergarden.event.SpriteDragEvent dragEvent = (com.bratatix.innergarden.event.SpriteDragEvent)e;
		boolean changed;
		if (dragEvent.state != 0)
		{
			changed = false;
		}
		else
		{
			// owner.host is the same controller as host, since CameraBounds passes its own host to
			// both.
			com.bratatix.innergarden.tilemap.SpriteInstance sprite = owner.host.currentMap.getSpriteLayer().findSpriteById(dragEvent.spriteIndex);
			RectF bounds = com.bratatix.innergarden.tilemap.Spriteset.getSpriteRect(sprite.spriteIndex, sprite.variantIndex, sprite.mirrored);
			RectF spriteBounds = new RectF(bounds.left + dragEvent.fromX, bounds.top + dragEvent.fromY,
					bounds.right + dragEvent.fromX, bounds.bottom + dragEvent.fromY);
			// The union covers both positions; for example bounds 0 to 10 with fromX 5 and toX 20
			// span x from 5 to 30.
			spriteBounds.union(bounds.left + dragEvent.toX, bounds.top + dragEvent.toY,
					bounds.right + dragEvent.toX, bounds.bottom + dragEvent.toY);
			owner.clampViewport(spriteBounds.left, spriteBounds.top, spriteBounds.right, spriteBounds.bottom);
			changed = true;
		}
		return changed;
	}
}
