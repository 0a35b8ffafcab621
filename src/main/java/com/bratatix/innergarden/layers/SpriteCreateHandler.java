package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.SpriteDragEvent;

final class SpriteCreateHandler implements EventListener {

	final SpriteLayerView view;
	
	SpriteCreateHandler(SpriteLayerView o) {
		view = o;
	}

	@Override
	public final boolean onEvent(Event evt) {
		SpriteDragEvent pos;
		// The cast is unchecked, so this handler must only be subscribed to a key whose events are
		// SpriteDragEvent.
		pos = (SpriteDragEvent)evt;
		view.renderer.getApi().setMoveSource(view.renderer, pos.spriteIndex, pos.fromX, pos.fromY, pos.toX, pos.toY);
		return true;
	}
}
