/*
 * Passes the index from an indexed move event to the api's moveSprite.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.IndexedEvent;

final class SpriteMoveHandler implements EventListener {

	final SpriteLayerView view;
	
	SpriteMoveHandler(SpriteLayerView o) {
		view = o;
	}

	@Override
	public final boolean onEvent(Event evt) {
		IndexedEvent moveEvt;		
		moveEvt = (IndexedEvent)evt;
		view.renderer.getApi().moveSprite(moveEvt.index);					
		// Returns false, while the create and remove handlers return true.
		return false;
	}
}
