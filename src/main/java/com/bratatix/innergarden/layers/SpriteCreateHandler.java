package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.events.SpriteCreateEvent;

final class SpriteCreateHandler implements EventListener {

	final SpriteLayerView view;
	
	SpriteCreateHandler(SpriteLayerView o) {
		view = o;
	}

	@Override
	public final boolean onEvent(Event evt) {
		SpriteCreateEvent pos;
		// The cast is unchecked, so this handler must only be subscribed to a key whose events are
		// SpriteCreateEvent.
		pos = (SpriteCreateEvent)evt;
		view.renderer.getApi().setMoveSource(view.renderer, pos.spriteId, pos.spriteIndex, pos.variant, pos.offsetX, pos.offsetY);
		return true;
	}
}
