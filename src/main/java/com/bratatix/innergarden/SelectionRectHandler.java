/*
 * Scrolls the view to a tile cell on event 9: the pair event's first and second values are used as
 * row and column, turned into a cell rectangle for the current map's size, and passed to
 * CameraBounds.clampViewport.
 */
package com.bratatix.innergarden;

import android.graphics.Rect;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;

final class SelectionRectHandler implements EventListener
{
	final CameraBounds owner;
	final GardenController host;

	SelectionRectHandler(CameraBounds owner, GardenController host)
	{
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final boolean onEvent(Event e)
	{
		com.bratatix.innergarden.event.PairEvent blockedEvent = (com.bratatix.innergarden.event.PairEvent)e;
		int r = blockedEvent.first;
		int c = blockedEvent.second;
		int numCols = host.currentMap.getTileLayer().getWidth();
		int numRows = host.currentMap.getTileLayer().getHeight();
		Rect cellBounds = com.bratatix.innergarden.tilemap.SpriteGeometry.getTileRect(r, c, numCols, numRows);
		owner.clampViewport(cellBounds.left, cellBounds.top, cellBounds.right, cellBounds.bottom);
		// Always returns true, as the tap handler does and the drag handler does when it moves the
		// view.
		return true;
	}
}
