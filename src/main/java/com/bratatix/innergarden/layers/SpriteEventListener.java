/*
 * A tile listener that writes into the dispatcher's lists. Each added layer yields an added event
 * plus a record, and each removed layer yields a removed event plus the loss of its record.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.TileListener;

final class SpriteEventListener implements TileListener {

	final SpriteEventDispatcher dispatcher;
	
	SpriteEventListener(SpriteEventDispatcher spriteEventController) {
		dispatcher = spriteEventController;
	}

	@Override
	public final void onLayerWithBuffer(int index, TileLayer source,
			SpriteGrid buffer) {
		dispatcher.pending.add(new SpriteAddedEvent(index, source, buffer));
		dispatcher.entries.add(new SpriteRecord(index, source, buffer));
	}

	@Override
	public final void onLayer(int index, TileLayer layer) {
		SpriteRecord entry;
		dispatcher.pending.add(new SpriteRemovedEvent(index, layer));
		int count = dispatcher.entries.size();
		for (int i = 0; i < count; i++) {
			entry = (SpriteRecord)dispatcher.entries.get(i);
			// Records are matched by object identity. Only the first match is removed, and the
			// loop stops right after the removal because count would no longer match the shrunken
			// list.
			if (entry.tileLayer == layer) {
				dispatcher.entries.remove(i);
				break;
			}
		}			
	}
}
