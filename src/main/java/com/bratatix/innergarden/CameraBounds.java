/*
 * Keeps a screen-space rectangle visible by moving the active mode's view. The constructor
 * subscribes drag, tap, hover and selection handlers on events 6 to 9, and each of them calls
 * clampViewport with the bounds it wants shown.
 */
package com.bratatix.innergarden;

import android.graphics.RectF;

import com.bratatix.innergarden.event.EventBus;

final class CameraBounds
{
	final GardenController host;

	public CameraBounds(GardenController host)
	{
		this.host = host;
		Game game = Game.getInstance();
		EventBus eventBus = game.spriteLayer;
		eventBus.subscribe(6, new TileDragHandler(this, host));
		eventBus.subscribe(7, new TileTapHandler(this, host));
		eventBus.subscribe(8, new TileHoverHandler(this, host));
		eventBus.subscribe(9, new SelectionRectHandler(this, host));
	}

	final void clampViewport(float x1, float y1, float x2, float y2)
	{
		com.bratatix.innergarden.util.Vector2 viewOffset = host.activeMode.getDraggable().getPosition();
		float screenX0 = -viewOffset.getX();
		float screenY0 = -viewOffset.getY();
		Game game = Game.getInstance();
		int screenX1 = game.width;
		int screenY1 = game.height;
		float worldX0 = host.activeMode.offsetLeft(0);
		float worldY0 = host.activeMode.offsetTop(0);
		float worldX1 = host.activeMode.offsetLeft(screenX1);
		float worldY1 = host.activeMode.offsetTop(screenY1);
		RectF window = new RectF(host.activeMode.getZoomControl().toScreenX(worldX0), host.activeMode.getZoomControl().toScreenY(worldY0),
				host.activeMode.getZoomControl().toScreenX(worldX1), host.activeMode.getZoomControl().toScreenY(worldY1));
		// The margin is 15% of screen height on both axes; for an 800-pixel-high screen it is 120.
		int buffer = (int)(screenY1 * 0.15f);
		if (!window.contains(x1, y1, x2, y2))
		{
			// Each axis is moved at most once; if the rectangle is wider than the window, the left
			// edge wins over the right.
			if (x1 < window.left)
			{
				screenX0 = host.activeMode.getZoomControl().scaleBy(x1 - buffer);
			}
			else if (x2 > window.right)
			{
				float width = window.width();
				screenX0 = host.activeMode.getZoomControl().scaleBy(x2 - width + buffer);
			}
			if (y1 < window.top)
			{
				screenY0 = host.activeMode.getZoomControl().scaleBy(y1 - buffer);
			}
			else if (y2 > window.bottom)
			{
				float height = window.height();
				screenY0 = host.activeMode.getZoomControl().scaleBy(y2 - height + buffer);
			}
		}
		// screenX0 and screenY0 start as the negated current position, so an axis that needs no
		// change is put back where it was.
		host.activeMode.getDraggable().moveTo(-screenX0, -screenY0);
	}
}
