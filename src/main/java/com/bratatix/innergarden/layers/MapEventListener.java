/*
 * Passes each event it receives to the game's tile handler as a MapEventTask queued through
 * prepend, and reports the event as handled.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.PairEvent;

final class MapEventListener implements EventListener {

	final MapLayer layer;

	MapEventListener(MapLayer _layer) {
		layer = _layer;
	}

	@Override
	public final boolean onEvent(Event e) {
		// The cast is unchecked, so an event that is not a PairEvent throws ClassCastException.
		PairEvent pair = (PairEvent)e;
		Game.getInstance().tileHandler.prepend(new MapEventTask(this, pair));
		return true;
	}
}
