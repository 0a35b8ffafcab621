/*
 * Keeps a private copy of a sprite layer's sprites keyed by instance id, and a fixed array of
 * pending changes. applyChanges pulls pending changes from the source into the array and applies
 * them to the copies. notifyListeners then replays the same array to every SpriteListener and
 * clears it. Updates are reported with the buffered copy, so applyChanges must run before
 * notifyListeners in each cycle. It also serves as a LayerSource that iterates the buffered
 * sprites and resolves spritesets through the source.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.tilemap.SpriteChange;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.tilemap.Spriteset;

final class SpriteBuffer implements LayerSource {

	/**
	 * Holds SpriteInstance copies owned by this buffer, never the source's own objects. The
	 * TreeMap iterates them in ascending id order.
	 */
	private TreeMap spritesById; // {id : SpriteInstance}
	// Pending changes; the list ends at the first entry that is not valid
	private SpriteChange[] changes = new SpriteChange[16];
	private List listeners;

	private SpriteLayer source;

	public SpriteBuffer(SpriteLayer spriteSource) {
		listeners = new ArrayList();
		spritesById = new TreeMap();
		
		source = spriteSource;
		// Each sprite is copied into a new instance, so later edits to the source show up here
		// only through applyChanges.
		for (Iterator it = source.getSprites().iterator(); it.hasNext(); ) {
			SpriteInstance sprite = (SpriteInstance)it.next();
			SpriteInstance s = new SpriteInstance(0, 0, 0, 0);
			s.copyFrom(sprite);
			spritesById.put(sprite.instanceId, s);
		}
		// Fills every slot with a SpriteChange object, so copyPending has objects to write into
		// and hasChanges can read changes[0] without a null check.
		initChanges();
	}

	private void initChanges() {
		for (int i = 0; i < changes.length; i++)
			changes[i] = new SpriteChange();
	}
	
	@Override
	public final Iterator elementIterator() {
		return spritesById.entrySet().iterator();
	}
	
	@Override
	public final Spriteset getElement(int code) {
		return source.getSpriteSet(code);
	}
	
	// Adds a spritelistener for events
	public final void addListener(SpriteListener listener) {
		listeners.add(listener);
	}
	
	// Removes listener for sprites events
	public final boolean removeListener(SpriteListener listener) {
		return listeners.remove(listener);
	}
	
	// Notifies spriteListeners of changes in sprites
	public final void notifyListeners(GL11 gl) {
		// Each listener walks the list up to the first invalid entry. Removals pass only the id.
		// Updates pass the buffered sprite and are skipped when the id is no longer in the map.
		if (hasChanges()) {
			SpriteInstance sprite;
			int listenerCount = listeners.size();
			for (int listener = 0; listener < listenerCount; listener++) {
				for (int i = 0; i < changes.length; i++) {
					SpriteChange change = changes[i];
					if (!change.valid)
						break;
					else if (change.removed)
						((SpriteListener)listeners.get(listener)).onSpriteRemoved(gl, change.sprite.instanceId);
					else {
						sprite = (SpriteInstance) spritesById.get(change.sprite.instanceId);
						if (sprite != null)
							((SpriteListener)listeners.get(listener)).onSpriteUpdated(gl, sprite);
					}
				}
			}		
			// Marking only the first slot invalid empties the whole list, because every walk stops
			// at the first invalid entry.
			changes[0].valid = false;	
		}
	}
	

	// Apply sprite changes to buffer and indicate if changed.	
	public final boolean applyChanges() {
		boolean changed;
		
		changed = false;
		
		// Copy the pending changes from the source
		source.copyPending(changes);
		
		// Example: the changes read update id 3, remove id 5, then an invalid slot. Id 3 is
		// created or overwritten in place, id 5 is dropped, and the method returns true.
		if (hasChanges()) {
			SpriteInstance newS, oldS;
			for (int i = 0; i < changes.length; i++) {
				SpriteChange change = changes[i];				
				if (!change.valid) break;
				else if (change.removed)
					spritesById.remove(Integer.valueOf(change.sprite.instanceId));
				else {
					oldS = (SpriteInstance) spritesById.get(change.sprite.instanceId);			
					// An unknown id gets a new instance. A known id reuses the stored object, so
					// anything holding that object sees the new values.
					if (oldS == null) 
						newS = new SpriteInstance(0, 0, 0, 0);
					else 
						newS = oldS;
	
					newS.copyFrom(change.sprite);		
					spritesById.put(change.sprite.instanceId, newS);
				}
			}	
			changed = true;
		}
		return changed;
	}		

	private boolean hasChanges() {
		return changes[0].valid;
	}
}
