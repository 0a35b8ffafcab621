/*
 * Passes the index from an indexed remove event to the api's removeSprite.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.IndexedEvent;

final class SpriteRemoveHandler implements EventListener {

	final SpriteLayerView view;
	
	SpriteRemoveHandler(SpriteLayerView o) {
		view = o;
	}

	@Override
	public final boolean onEvent(Event evt) {
		IndexedEvent remove;		
		// The cast is unchecked, so this handler must only be subscribed to a key whose events are
		// IndexedEvent.
		remove = (IndexedEvent)evt;
		view.renderer.getApi().removeSprite(remove.index);
		return true;
	}
}
