/*
 * Tracks the tile layers of a transition overlay layer and turns their additions and removals into
 * queued sprite events. A SpriteEventListener fills entries, which are the layers currently
 * present, and pending, which are the events not yet sent. update flushes the source and syncs
 * each grid. dispatch sends every pending event to every registered visitor, renders the grids and
 * empties the queue. visit replays the present layers to a new visitor without using the queue.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.TransitionOverlayLayer;

final class SpriteEventDispatcher {
	// Store the record of accumulated changes
	List entries;
	// Store the pending record of changes
	List pending;
	private List visitors;
	private TransitionOverlayLayer layer;
	private SpriteEventListener listener;
	
	public SpriteEventDispatcher(TransitionOverlayLayer source) {
		visitors = new ArrayList();
		entries = new ArrayList();
		pending = new ArrayList();
		layer = source;
		listener = new SpriteEventListener(this);
		layer.addListener(listener);
		// emitTo replays layers that already exist through the listener, filling entries. Clearing
		// pending afterwards keeps those layers from being sent as added events on the first
		// dispatch.
		layer.emitTo(listener);
		pending.clear();
	}

	public final void addVisitor(SpriteEventVisitor obj) {
		visitors.add(obj);
	}
	
	public final boolean removeVisitor(SpriteEventVisitor obj) {
		return visitors.remove(obj);
	}
	
	public final void visit(SpriteEventVisitor obj) {
		SpriteRecord record;
		int count = entries.size();
		for (int i = 0; i < count; i++) {
			record = (SpriteRecord)entries.get(i);
			// Uses the GL-free onSpriteAdded, since visit runs outside a render pass.
			obj.onSpriteAdded(record.index, record.tileLayer, record.grid);
		}				
	}
	
	public final boolean update() {
		int count;
		boolean textureChanged;

		layer.flushPending();
		// The result counts queued events as a change, checked after flushPending. Each grid's
		// syncCells is still called, placed before ||.
		textureChanged = !pending.isEmpty();
		count = entries.size();
		for (int i = 0; i < count; i++) {
			SpriteGrid grid_ = ((SpriteRecord)entries.get(i)).grid;
			textureChanged = grid_.syncCells() || textureChanged;
		}
		return textureChanged;
	}
	
	public final void dispatch(GL11 gl) {
		int count;
		count = pending.size();
		SpriteEvent event;
		for (int i = 0; i < count; i++) {
			event = (SpriteEvent)pending.get(i);			
			int visitorsCount = visitors.size();			
			// Each event goes to every visitor before the next event is handled, so visitors see
			// the events in the order they were queued.
			for (int v = 0; v < visitorsCount; v++)
				event.accept(gl, (SpriteEventVisitor)visitors.get(v));
		}
		
		count = entries.size();
		for (int i = 0; i < count; i++) {
			SpriteGrid grid_ = ((SpriteRecord)entries.get(i)).grid;
			grid_.renderListeners(gl);			
		}
		// The queue is cleared only after delivery and grid rendering, so update followed by
		// dispatch handles each event exactly once.
		pending.clear();
	}
}
